// Stand-in for SmartRefreshLayout 1.1.0-alpha (com.scwang.smartrefresh.layout.api): marks the
// header view that SimpleMultiPurposeListener callbacks are given.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
