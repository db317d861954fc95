// Stand-in for the RongCloud IM kit (io.rong.imkit): nobody is ever connected, so logout does
// nothing.
package io.rong.imkit;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public void logout() {
    }
}
