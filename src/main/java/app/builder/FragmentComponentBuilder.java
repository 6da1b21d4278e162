/*
 * Builder contract that takes a Fragment and then produces a Hilt fragment component.
 */
package app.builder;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;

public interface FragmentComponentBuilder {
    FragmentComponentBuilder withFragment(Fragment fragment);

    FragmentComponent build();
}
