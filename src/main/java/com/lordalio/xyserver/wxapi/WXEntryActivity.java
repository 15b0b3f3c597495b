package com.lordalio.xyserver.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信回调处理类，位置需要严格放置，规则为包名必须为当前app的包名+wxapi，如app包名为：com.umeng.soexample
 * 则此处必须放在com.umeng.soexample.wxapi中
 */

public class WXEntryActivity extends WXCallbackActivity {
}
