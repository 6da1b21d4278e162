package com.talnenix.latestnews.messages;

public interface MessagesFragmentInjector {
    /**
     * Z and a0 cast the get2() component to this type.
     */
    void inject(MessagesFragmentBase fragment);
}
