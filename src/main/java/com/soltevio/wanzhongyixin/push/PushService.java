/*
 * Push service class that adds no members to the JPush JCommonService it extends.
 */
package com.soltevio.wanzhongyixin.push;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
