// Stand-in for the MagicWindow deep-link SDK (cn.magicwindow): there is never a deferred deep
// link, so routing does nothing.
package cn.magicwindow;

public class MLink {

    public void deferredRouter() {
    }
}
