package com.ixvera.parkouruser.adapter;

import android.app.Activity;

import com.ixvera.parkouruser.bean.Show_xq_all_Bean;

import java.util.List;

/**
 * Article rows of one category (跑步攻略 list): the same rows as TuiJian_itme_Adapter, a tap opens
 * the article's detail screen. Holds the caller's list itself, so notifyDataSetChanged shows what
 * the caller added.
 */
public class Raiders_Adapter extends TuiJian_itme_Adapter {

    public Raiders_Adapter(Activity activity, List<Show_xq_all_Bean.DataBean> beans) {
        // Hands the list straight to TuiJian_itme_Adapter, which supplies the row layout and taps.
        super(activity, beans);
    }
}
