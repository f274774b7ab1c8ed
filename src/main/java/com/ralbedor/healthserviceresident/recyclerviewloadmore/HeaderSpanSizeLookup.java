/*
 * Tells a GridLayoutManager how many columns each adapter position fills: header and footer
 * positions of the wrapping adapter take the configured span size, and every other item takes one.
 */
package com.ralbedor.healthserviceresident.recyclerviewloadmore;

import android.support.v7.widget.GridLayoutManager;

/**
 * SpanSizeLookup只对RecyclerView的LayoutManager为GridLayoutManager的时候起作用。
 * 实现一个spanSizeLookup，将header和footer设置为和span相等的值。
 */
public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private int mSpanSize = 1;
    private HeaderAndFooterRecyclerViewAdapter adapter;

    public HeaderSpanSizeLookup(HeaderAndFooterRecyclerViewAdapter adapter, int spanSize) {
        this.adapter = adapter;
        // spanSize should equal the grid's span count so a header or footer fills a whole row; for
        // a 3-column grid, pass 3.
        this.mSpanSize = spanSize;
    }

    @Override
    public int getSpanSize(int position) {
        //若是header或footer，占据所有列(span),否则占据一列（1）
        /*
        注意这里的条件（adapter.isHeader(position)||adapter.isFooter(position)），
        若不是头部或尾部的情况下，isHeader()和isFooter()返回false，最终返回的结果为1。
         */
        boolean isHeaderOrFooter = adapter.isHeader(position) || adapter.isFooter(position);
        return isHeaderOrFooter ? mSpanSize : 1;
    }

}
