package di;

import com.talnenix.latestnews.forecast.ForecastFragment;

/**
 * HiltForecastFragment casts its component to this type to inject ForecastFragment.
 */
public interface FragmentInjectorComponent {
    void injectForecastFragment(ForecastFragment fragment);
}
