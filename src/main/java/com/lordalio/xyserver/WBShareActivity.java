package com.lordalio.xyserver;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 新浪微博分享回调处理
 */
public class WBShareActivity extends WBShareCallBackActivity {

}
