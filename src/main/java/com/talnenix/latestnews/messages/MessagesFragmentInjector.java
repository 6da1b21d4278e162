package com.talnenix.latestnews.messages;

public interface MessagesFragmentInjector {
    /**
     * onAttach(Activity) and onAttach(Context) cast the get2() component to this type.
     */
    void inject(MessagesFragmentBase fragment);
}
