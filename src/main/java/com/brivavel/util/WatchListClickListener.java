/*
 * Callback for a watch-list item click, passing a back flag and a channel id.
 */
package com.brivavel.util;

public interface WatchListClickListener {
    void onItemClick(boolean isBack,String channelId);
}
