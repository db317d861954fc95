// Stand-in for GlobalValue of the PhotoPicker library (me.iwf.photopicker): the app only
// constructs it, so it holds nothing.
package me.iwf.photopicker;

public class GlobalValue {
}
