/*
 * Subclasses FileProvider and adds nothing, so it behaves exactly like FileProvider.
 */
package com.ixnemex.huabaike.fragment_shequ_fabu;

import android.support.v4.content.FileProvider;

public class MyProvider extends FileProvider {


}
