package com.valdelio.ebooksystem.event;

/**
 * 通知首页刷新
 */
public class HomeFragmentRefreshEvent {
}
