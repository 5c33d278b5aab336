/*
 * Routes analytics requests from the game side to Umeng, Aiolos, Sentry and Sharjah reporting
 * calls, picking a handler by the request's interface name. startMatchInterface first runs the
 * base-class handling, then switches on the name and calls one private handler. Each handler reads
 * named parameters through the inherited getters and returns a parameter-error result when a
 * required value is empty. Otherwise it picks an SDK overload according to which optional values
 * are non-empty. Results go back only through setResult: the success code, the parameter-error
 * code, or a value returned by the SDK. The class keeps no state of its own beyond what the base
 * table holds.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.plugins.pao.SentryPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.BBLogUtil;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.analysis.proxy.UmengAnalysisManager;
import com.ralbetec.jalnoren.base.analytics.AnalyticsDataBean;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.jalnoren.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描    述：数据分析平台相关路由表
 */
public class AnalysisRouteTable extends BBRouteTable {

    //Umeng
    private final static int PLATFORM_TYPE_UMENG = 1;
    //Gio
    private final static int PLATFORM_TYPE_GIO = 4;
    //Bugly
    private final static int PLATFORM_TYPE_BUGLY = 5;
    //Sentry
    private final static int PLATFORM_TYPE_SENTRY = 6;
    //Aiolos
    private final static int PLATFORM_TYPE_AIOLOS = 7;

    /**
     * The route code is handed unchanged to the base table; this class adds no constructor logic.
     */
    public AnalysisRouteTable(String code) {
        super(code);
    }

    //region 全平台上传事件
    /**
     * 通过 AnalysisManager 向各平台上传事件
     */
    private void allPlatformRecordEvent() {
        //事件ID
        String eventID = getStringParame("var1", "");
        // var1 is the only required value, so an empty event id stops here before any platform
        // call is made.
        if (TextUtils.isEmpty(eventID)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        //事件标签 label，自定义事件标签
        String label = getStringParame("var2", "");
        //自定义参数
        String eventValue = getStringParame("var3", "");

        // The three branches pick an AnalysisManager.recordEvent overload by which of label (var2)
        // and value (var3) are present. Both present gives the three-argument call, label alone
        // the two-argument call, and neither the one-argument call.
        if (!TextUtils.isEmpty(eventValue) && !TextUtils.isEmpty(label)) {
            AnalysisManager.recordEvent(eventID, label, eventValue);
            setResult(BBRouteConstant.getRequestSuccess());
            return;
        }
        if (TextUtils.isEmpty(eventValue) && !TextUtils.isEmpty(label)) {
            AnalysisManager.recordEvent(eventID, label);
            setResult(BBRouteConstant.getRequestSuccess());
            return;
        }
        if (TextUtils.isEmpty(eventValue) && TextUtils.isEmpty(label)) {
            AnalysisManager.recordEvent(eventID);
            setResult(BBRouteConstant.getRequestSuccess());
            return;
        }
        // Reached only when a value is given without a label, e.g. var1="e1", var2="", var3="5".
        // That combination is rejected instead of being sent with the label dropped.
        setResult(BBRouteConstant.getRequestParamError());
    }
    //endregion

    //region U 盟

    //region 游戏统计接口

    /**
     * 统计玩家金币消耗
     */
    private void uGameUse() {
        //name	        String	必传	游戏中用户账号昵称，若没有传0
        //currency	    float	必传	玩家金币消耗量
        //props	        float	选传	使用的道具数量
        //props_name		      	选传	使用的道具名，不是可以传空
        String parameSrcString = getParameSrcString();
        // The raw parameter string is forwarded as a whole. The fields listed above are not
        // checked here, so only a missing or empty string is rejected and field parsing is left to
        // UmengAnalytics.
        if (TextUtils.isEmpty(parameSrcString)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        UmengAnalytics.get().uGameUse(parameSrcString);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 统计玩家金币购买
     */
    private void uGameBuy() {
        //name		    String	必传	游戏中用户账号昵称，若没有传0
        //props	        float	选传	购买的道具数量
        //price		    float	必传	购买的道具总价
        //props_name		      	选传	购买的道具名，不是可以传空
        String parameSrcString = getParameSrcString();
        // Same pattern as uGameUse: only the emptiness of the whole parameter string is checked
        // before it goes to uGameBuy.
        if (TextUtils.isEmpty(parameSrcString)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        UmengAnalytics.get().uGameBuy(parameSrcString);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 统计虚拟币产出
     */
    private void uGameBonus() {
        //name		    String	    必传	游戏中用户账号昵称，若没有传0
        //currency		float	    必传	产出的货币数量
        //props		    float	    选传	产出的道具数量
        //props_name		  	        选传	产出的道具名，不是可以传空
        //reason		    int	        必传	触发了什么事件产生了货币
        String parameSrcString = getParameSrcString();
        // Required fields such as reason are not validated here; any non-empty parameter string is
        // passed through and reported as success.
        if (TextUtils.isEmpty(parameSrcString)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        UmengAnalytics.get().uGameBonus(parameSrcString);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 统计付费购买金币
     */
    private void uGamePay() {
        //name		    String	    必传	游戏中用户账号昵称，若没有传0
        //cash		    float	    必传	充值的真实货币数量
        //coins		    float	    必传	对应游戏币的数量
        //pays		    int	        选传	总付费次数，根据设备厂商不同，如果拿不到此参数建议不传
        //price		    float	    选传	购买道具的单价
        //num		        int	        选传	购买的道具数量
        //props		    String	    选传	使用的道具名称，不是可以传空
        //currency		String	    选传	购买货币类型，默认是"RMB"
        String parameSrcString = getParameSrcString();
        // The string is forwarded verbatim, and the default currency mentioned above is not filled
        // in by this method.
        if (TextUtils.isEmpty(parameSrcString)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        UmengAnalytics.get().uGamePay(parameSrcString);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 统计玩家通关
     */
    private void uGameLevel() {
        //name		    String	    必传	游戏中用户账号昵称，若没有传0
        //level		    String	    必传	玩家通关的关卡名称
        String parameSrcString = getParameSrcString();
        // As in the other game-stat handlers, success is set as soon as the non-empty string has
        // been handed over.
        if (TextUtils.isEmpty(parameSrcString)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        UmengAnalytics.get().uGameLevel(parameSrcString);
        setResult(BBRouteConstant.getRequestSuccess());
    }
    //endregion

    //region 闯关类游戏UGA
    private void ugStartLevel() {
        // level is read without a default and checked with TextUtils.isEmpty, which treats null
        // and "" alike, so a missing parameter also ends in a parameter error.
        String level = getStringParame("level");
        if (TextUtils.isEmpty(level)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        UmengAnalysisManager.getInstance().ugStartLevel(level);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    private void ugFinishLevel() {
        // Counterpart of ugStartLevel with the same level check. This method does not verify that
        // a start was sent for the same level.
        String level = getStringParame("level");
        if (TextUtils.isEmpty(level)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        UmengAnalysisManager.getInstance().ugFinishLevel(level);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    //endregion

    /**
     * 记录页面的开始
     */
    private void umengBeginPage() {
        // Begin and end arrive as two separate requests. This class keeps no record of open pages,
        // so pairing the names is up to the caller.
        String pageName = getStringParame("pageName", "");
        if (TextUtils.isEmpty(pageName)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        UmengAnalytics.get().beginPage(pageName);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 结束统计页面
     */
    private void umengEndPage() {
        // Accepts any non-empty pageName, whether or not umengBeginPage was called for it.
        String pageName = getStringParame("pageName", "");
        if (TextUtils.isEmpty(pageName)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        UmengAnalytics.get().endPage(pageName);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    //region 事件

    /**
     * 统计点击行为数值化，注意 du 为 int 类型
     */
    private void umengEventValue() {
        String id = getStringParame("id", "");
        if (TextUtils.isEmpty(id)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // du falls back to 0 when absent, so a request with just id="click" sends
        // sendEventValue("click", 0).
        int du = getIntegerParame("du", 0);
        UmengAnalytics.get().sendEventValue(id, du);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 统计点击行为数值化，注意 du 为 int 类型
     */
    private void umengEventValueWithAge() {
        String id = getStringParame("id", "");
        String value = getStringParame("value", "");
        // Both id and value must be non-empty; du is optional.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(value)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // A missing du is sent as 0.
        int du = getIntegerParame("du", 0);
        UmengAnalytics.get().sendEventValueWithAge(id, value, du);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 带参数的事件统计
     */
    private void umengEventValueWithMap() {
        String id = getStringParame("id", "");
        String key = getStringParame("key", "");
        String value = getStringParame("value", "");
        // All three of id, key and value are required. A request with only id and key is rejected
        // before du is even read.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }

        // du defaults to 0 as in umengEventValue.
        int du = getIntegerParame("du", 0);
        UmengAnalytics.get().sendEventValueWithMap(id, key, value, du);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 以 JSON 参数上报事件
     */
    private void umengEventValueWithJson() {
        String id = getStringParame("id", "");
        String json = getStringParame("json", "");
        // Both id and json are required. The json parameter is forwarded as a string and is not
        // parsed or checked for structure here.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(json)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        UmengAnalytics.get().onEventObject(id, json);
    }

    /**
     * 带参数的事件统计
     */
    private void umengSendEventWithMap() {
        String eventName = getStringParame("eventName", "");
        String key = getStringParame("key", "");
        String value = getStringParame("value", "");

        // eventName, key and value are all required. Unlike umengEventValueWithMap, this call
        // takes no du count.
        if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        UmengAnalytics.get().sendEventWithMap(eventName, key, value);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 统计点击行为，注意 desc 可以为空
     */
    private void umengSendEvent() {
        String eventName = getStringParame("eventName", "");
        String desc = getStringParame("desc", "");
        // eventName is required; desc is optional.
        if (TextUtils.isEmpty(eventName)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // An empty desc selects the one-argument overload, so desc="" and a missing desc produce
        // the same call.
        if (TextUtils.isEmpty(desc)) {
            UmengAnalytics.get().sendEvent(eventName);
        } else {
            UmengAnalytics.get().sendEvent(eventName, desc);
        }
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 事件的统计开始
     */
    private void umengOnEventBegin() {
        // The event id is read from the parameter named eventName, the same name umengOnEventEnd
        // reads.
        String eventId = getStringParame("eventName", "");
        String key = getStringParame("key", "");
        String value = getStringParame("value", "");
        // All three values are required before the begin call is made.
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        UmengAnalytics.get().onEventBegin(eventId, key, value);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 事件的统计结束
     */
    private void umengOnEventEnd() {
        // Reads the same three parameter names as umengOnEventBegin.
        String eventId = getStringParame("eventName", "");
        String key = getStringParame("key", "");
        String value = getStringParame("value", "");
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // Unlike onEventBegin, the end call also receives the application context from App.get().
        UmengAnalytics.get().onEventEnd(App.get(), eventId, key, value);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    //endregion


    /**
     * 统计用户登录信息
     */
    private void loginAction() {
        //唯一标示(用户账号）必填
        String accountid = getStringParame("accountid");
        // accountid is the only value checked for emptiness. loginSignature and the VIP fields are
        // read without defaults and passed on as the getters return them.
        if (TextUtils.isEmpty(accountid)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        //加密验证数据
        String loginSignature = getStringParame("loginSignature");
        //UserVipType 会员类型
        int vipType = getIntegerParame("vipType");
        //用户开始时间
        long vipStartTime = getLongParame("vipStartTime");
        //用户结束时间
        long vipEndTime = getLongParame("vipEndTime");
        //统计平台类型
        List<Integer> platformList = getArrayParame("platform");

        // An empty platform list is a parameter error even when accountid is valid.
        if (platformList.isEmpty()) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        //每个平台类型都上报到 Aiolos
        for (int platformType : platformList) {
            // The platform number is only written to the log and is not passed to Aiolos. A list
            // such as [1, 7] therefore makes two loginAction calls with the same arguments.
            BBLogUtil.e(platformType + "");
            AiolosAnalytics.get().loginAction(accountid, loginSignature, vipType, vipStartTime, vipEndTime);
        }

        // Success is reported once after the loop, whatever the platform numbers were.
        setResult(BBRouteConstant.getRequestSuccess());
    }

    //region 统计自定义事件

    /**
     * 通过与服务器交互请求AB实验配置信息
     */
    private void requestAbTest() {
        //活动名
        String testKey = getStringParame("testKey", "");
        //试验名
        String testVar = getStringParame("testVar", "");
        // Both testKey and testVar are required. Success is set right after the request call
        // returns, and the experiment result is obtained by a separate getAbTestType request.
        if (TextUtils.isEmpty(testKey) || TextUtils.isEmpty(testVar)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        AiolosAnalytics.get().requestABTest(testKey, testVar);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 获取AB实验结果
     */
    private void getAbTestType() {
        //活动名
        String testKey = getStringParame("testKey", "");
        //试验名
        String testVar = getStringParame("testVar", "");
        // Same parameter check as requestAbTest.
        if (TextUtils.isEmpty(testKey) || TextUtils.isEmpty(testVar)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // The route result is whatever getABTestResult returns, not the success code, so the
        // caller receives the experiment value directly.
        setResult(AiolosAnalytics.get().getABTestResult(testKey, testVar));
    }

    /**
     * 请求ab实验结果（新接口）
     */
    private void requestAbTestNew() {
        //活动名
        String testKey = getStringParame("testKey", "");
        //试验名
        String testVar = getStringParame("testVar", "");
        // Same check as requestAbTest. This handler pairs with getAbTestTypeNew, which reads
        // through the New variant of the result call.
        if (TextUtils.isEmpty(testKey) || TextUtils.isEmpty(testVar)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        AiolosAnalytics.get().requestABTestNew(testKey, testVar);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 获取ab实验结果（新接口）
     */
    private void getAbTestTypeNew() {
        //活动名
        String testKey = getStringParame("testKey", "");
        //试验名
        String testVar = getStringParame("testVar", "");
        if (TextUtils.isEmpty(testKey) || TextUtils.isEmpty(testVar)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // As in getAbTestType, the SDK's return value becomes the route result.
        setResult(AiolosAnalytics.get().getABTestResultNew(testKey, testVar));
    }

    /**
     * 判断AB实验是否需要上报
     */
    private void isAbTestNeedReportNew() {
        //活动名
        String testKey = getStringParame("testKey", "");
        //试验名
        String testVar = getStringParame("testVar", "");
        // Validated like the other A/B handlers.
        if (TextUtils.isEmpty(testKey) || TextUtils.isEmpty(testVar)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // The route result is the SDK's answer for this testKey/testVar pair, not the success
        // code.
        setResult(AiolosAnalytics.get().isABTestNeedReport(testKey, testVar));
    }

    /**
     * Aiolos 提供此接口给游戏端用于发送统计自定义事件
     */
    private void aiolosStartEvent() {
        //事件分类id 可选参数
        String code1 = getStringParame("code1", "");
        //事件分类 id 可选参数
        String code2 = getStringParame("code2", "");
        //事件id 必选参数
        String eventID = getStringParame("var1", "");
        //事件分类 label 可选参数
        String label = getStringParame("var2", "");
        //事件属性 value 可选参数
        String eventValue = getStringParame("var3", "");

        //优先判断 var1 不可为空
        if (TextUtils.isEmpty(eventID)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }

        // This branch covers every case where label or value is missing. With no label, the
        // one-argument startEvent is used and any var3 is ignored. With a label but no value,
        // code1 decides between startEventWithKey and the two-argument startEvent, and code2 is
        // not used.
        if (TextUtils.isEmpty(eventValue) || TextUtils.isEmpty(label)) {
            if (TextUtils.isEmpty(label)) {
                AiolosAnalysisManager.getInstance().startEvent(eventID);
            } else if (!TextUtils.isEmpty(code1)) {
                AiolosAnalysisManager.getInstance().startEventWithKey(eventID, code1, label);
            } else {
                AiolosAnalysisManager.getInstance().startEvent(eventID, label);
            }
        } else {
            // Both label and value are present here. The five-argument keyed call needs both code1
            // and code2. If only one code is given, e.g. code1="c1" and code2="", the plain
            // three-argument startEvent is used and code1 is dropped.
            if (!TextUtils.isEmpty(code1) && !TextUtils.isEmpty(code2)) {
                AiolosAnalysisManager.getInstance().startEventWithKey(eventID, code1, label, code2, eventValue);
            } else {
                AiolosAnalysisManager.getInstance().startEvent(eventID, label, eventValue);
            }
        }
        // Success is reported on every path that passed the event id check.
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 同 aiolosEndEventAction
     */
    private void aiolosEndEvent() {
        // Delegates, so the "aiolosEndEvent" and "aiolosEndEventAction" names behave identically.
        aiolosEndEventAction();
    }

    /**
     * Aiolos 提供此接口给游戏端用于发送统计自定义事件
     */
    private void aiolosEndEventAction() {

        //事件id 必选参数
        String eventID = getStringParame("var1", "");
        //事件 label 可选参数
        String label = getStringParame("var2", "");
        //事件属性 value 可选参数
        String eventValue = getStringParame("var3", "");
        //事件分类id 可选参数
        String code1 = getStringParame("code1", "");
        //事件分类id 可选参数
        String code2 = getStringParame("code2", "");

        // The outer test separates requests carrying all of var1, var2 and var3 from the rest. The
        // nested tests then reject a missing event id and handle a missing label before the codes
        // are looked at.
        if (TextUtils.isEmpty(eventID) || TextUtils.isEmpty(label) || TextUtils.isEmpty(eventValue)) {
            if (TextUtils.isEmpty(eventID) || TextUtils.isEmpty(label)) {
                if (TextUtils.isEmpty(eventID)) {
                    setResult(BBRouteConstant.getRequestParamError());
                    return;
                } else {
                    // With an event id but no label, endEventAction(eventID) is called and var3,
                    // code1 and code2 are ignored.
                    AiolosAnalysisManager.getInstance().endEventAction(eventID);
                    setResult(BBRouteConstant.getRequestSuccess());
                    return;
                }
            } else {
                // Label present, value missing: code1 alone is enough for the keyed three-argument
                // end call, and code2 is not consulted.
                if (!TextUtils.isEmpty(code1)) {
                    AiolosAnalysisManager.getInstance().endEventWithKey(eventID, code1, label);
                } else {
                    AiolosAnalysisManager.getInstance().endEventAction(eventID, label);
                }
                setResult(BBRouteConstant.getRequestSuccess());
                return;
            }

        } else {
            // With label and value both present, both codes are needed for endEventWithKey;
            // otherwise the three-argument endEventAction is used. For example, var1="e",
            // var2="l", var3="v", code1="c1", code2="c2" calls endEventWithKey("e", "c1", "l",
            // "c2", "v").
            if (!TextUtils.isEmpty(code1) && !TextUtils.isEmpty(code2)) {
                AiolosAnalysisManager.getInstance().endEventWithKey(eventID, code1, label, code2, eventValue);
            } else {
                AiolosAnalysisManager.getInstance().endEventAction(eventID, label, eventValue);
            }
            setResult(BBRouteConstant.getRequestSuccess());
            return;
        }
    }

    //endregion

    //region 统计自定义计算事件

    /**
     * Aiolos 提供此接口给游戏端用于发送统计自定义事件
     */
    private void aiolosRecordEvent() {
        //事件id 必选参数
        String eventID = getStringParame("var1", "");
        //事件 label 可选参数
        String label = getStringParame("var2", "");
        //事件属性 value 可选参数
        String eventValue = getStringParame("var3", "");
        //事件分类id 可选参数
        String code1 = getStringParame("code1", "");
        //事件分类id 可选参数
        String code2 = getStringParame("code2", "");

        // Same decision tree as aiolosEndEventAction, mapped onto recordEvent and
        // recordEventWithKey.
        if (TextUtils.isEmpty(eventID) || TextUtils.isEmpty(label) || TextUtils.isEmpty(eventValue)) {
            if (TextUtils.isEmpty(eventID) || TextUtils.isEmpty(label)) {
                if (TextUtils.isEmpty(eventID)) {
                    setResult(BBRouteConstant.getRequestParamError());
                    return;
                } else {
                    // An event id alone, or an id plus a value without a label, is recorded with
                    // the one-argument call, which drops any var3.
                    AiolosAnalysisManager.getInstance().recordEvent(eventID);
                    setResult(BBRouteConstant.getRequestSuccess());
                    return;
                }
            } else {
                // When a label is present without a value, code1 alone selects the keyed call.
                if (!TextUtils.isEmpty(code1)) {
                    AiolosAnalysisManager.getInstance().recordEventWithKey(eventID, code1, label);
                } else {
                    AiolosAnalysisManager.getInstance().recordEvent(eventID, label);
                }
                setResult(BBRouteConstant.getRequestSuccess());
                return;
            }

        } else {
            // Both codes together select the five-argument keyed call; with either missing, the
            // three-argument recordEvent is used.
            if (!TextUtils.isEmpty(code1) && !TextUtils.isEmpty(code2)) {
                AiolosAnalysisManager.getInstance().recordEventWithKey(eventID, code1, label, code2, eventValue);
            } else {
                AiolosAnalysisManager.getInstance().recordEvent(eventID, label, eventValue);
            }
            setResult(BBRouteConstant.getRequestSuccess());
            return;
        }
    }

    /**
     * Aiolos 提供此接口给游戏端用于发送统计自定义计算事件
     */
    private void aiolosCalculateEvent() {
        //事件id 必选参数
        String eventID = getStringParame("var1", "");
        //事件 label 可选参数
        String label = getStringParame("var2", "");
        //事件属性 value 可选参数
        String eventValue = getStringParame("var3", "");
        //计数
        int count = getIntegerParame("count", 0);

        // Checks run from most to least complete, so the richest overload whose values are all
        // present wins. count defaults to 0 when absent and is passed to every overload. No code1
        // or code2 is read in this handler.
        if (!TextUtils.isEmpty(eventID) && !TextUtils.isEmpty(label) && !TextUtils.isEmpty(eventValue)) {
            AiolosAnalysisManager.getInstance().calculateEvent(eventID, label, eventValue, count);
            setResult(BBRouteConstant.getRequestSuccess());
            return;
        }

        // Reached here with a label present means var3 was empty.
        if (!TextUtils.isEmpty(eventID) && !TextUtils.isEmpty(label)) {
            AiolosAnalysisManager.getInstance().calculateEvent(eventID, label, count);
            setResult(BBRouteConstant.getRequestSuccess());
            return;
        }

        // Also reached when a value is supplied without a label. For example, var1="e", var2="",
        // var3="v", count=3 calls calculateEvent("e", 3) and drops "v".
        if (!TextUtils.isEmpty(eventID)) {
            AiolosAnalysisManager.getInstance().calculateEvent(eventID, count);
            setResult(BBRouteConstant.getRequestSuccess());
            return;
        } else {
            // Only an empty var1 ends here.
            setResult(BBRouteConstant.getRequestParamError());
        }
    }
    //endregion

    //region 崩溃路径记录

    /**
     * 提供此接口给游戏端用于游戏引擎在出现问题时进行崩溃日志的记录，
     * 用于排查游戏是从哪一个界面卡住的
     */
    private void viewActivating() {
        String screenName = getStringParame("screenName", "");
        String spriteName = getStringParame("spriteName", "");

        // screenName is required; spriteName is optional and only chooses the two-argument
        // overload.
        if (TextUtils.isEmpty(screenName) || TextUtils.isEmpty(spriteName)) {
            if (TextUtils.isEmpty(screenName)) {
                setResult(BBRouteConstant.getRequestParamError());
                return;
            } else {
                // A screenName without a spriteName records just the screen.
                AiolosAnalytics.get().viewActivating(screenName);
                setResult(BBRouteConstant.getRequestSuccess());
                return;
            }

        } else {
            // With both names present, the sprite is recorded together with its screen.
            AiolosAnalytics.get().viewActivating(screenName, spriteName);
            setResult(BBRouteConstant.getRequestSuccess());
            return;
        }
    }

    /**
     * 提供此接口给游戏端用于游戏引擎在出现问题时进行崩溃日志的记录，
     * 用于排查游戏是从哪一个界面卡住的
     */
    private void cppCrashPath() {
        String screenName = getStringParame("screenName", "");
        String spriteName = getStringParame("spriteName", "");

        // Same parameter rules as viewActivating, sent through cppCrashPath instead.
        if (TextUtils.isEmpty(screenName) || TextUtils.isEmpty(spriteName)) {
            if (TextUtils.isEmpty(screenName)) {
                setResult(BBRouteConstant.getRequestParamError());
                return;
            } else {
                AiolosAnalytics.get().cppCrashPath(screenName);
                setResult(BBRouteConstant.getRequestSuccess());
                return;
            }

        } else {
            AiolosAnalytics.get().cppCrashPath(screenName, spriteName);
            setResult(BBRouteConstant.getRequestSuccess());
        }

    }
    //endregion

    //endregion
    //region Sentry 平台

    /**
     * 捕获CPP发现的lua错误
     */
    private void caughtLuaError() {
        String str = getStringParame("error", "");
        // An empty error text stops here, before any of the three reporting calls.
        if (TextUtils.isEmpty(str)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // One error is reported three times: to Aiolos as a Lua error, as an Aiolos event, and to
        // Sentry.
        AiolosAnalytics.get().caughtLuaError(str);
        // This fixed event id is shared with caughtu3dError. In that event, only the label ("lua"
        // here, "u3d" there) tells the two sources apart.
        AiolosAnalytics.get().recordEvent("e52c02c2-72f4-46dc-b697-1fa72cbd3445", "lua");
        SentryPao.Companion.caughtLuaError(str);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 捕获CPP发现的u3d错误
     */
    private void caughtu3dError() {
        String str = getStringParame("error", "");
        // Mirrors caughtLuaError, using the u3d variants of the Aiolos and Sentry calls.
        if (TextUtils.isEmpty(str)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        AiolosAnalytics.get().caughtU3dError(str);
        // Same fixed event id as the Lua handler, with the label "u3d".
        AiolosAnalytics.get().recordEvent("e52c02c2-72f4-46dc-b697-1fa72cbd3445", "u3d");
        SentryPao.Companion.caughtU3dError(str);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    //endregion

    //region Umeng 带年龄的事件

    /**
     * 友盟带年龄的事件统计
     */
    private void sendEventUMengWithAge() {
        //event_id
        String eventName = getStringParame("eventName");
        //描述：事件 eventName 所带的描述信息
        String eventDescription = getStringParame("eventDescription");
        // Only eventName is required. eventDescription is read without a default and passed on
        // even when it is empty or missing.
        if (TextUtils.isEmpty(eventName)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        UmengAnalytics.get().sendEventWithAge(eventName, eventDescription);
        setResult(BBRouteConstant.getRequestSuccess());
    }
    //endregion

    //region sharjah

    /**
     * Sharjah 平台控制统计
     */
    private void sharjah() {
        //event_id
        String eventName = getStringParame("eventName");
        //自定义事件参数
        String customMapJson = getStringParame("customMap");

        // eventName is the only required value; customMap is optional JSON text.
        if (TextUtils.isEmpty(eventName)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }

        // The anonymous TypeToken subclass keeps the Map<String, String> generic type at runtime,
        // so the JSON object is parsed into string keys and values.
        Map<String, String> customMap = JsonUtil.fromJson(customMapJson,
                new TypeToken<Map<String, String>>() {
                }.getType());

        // Here the bean carries only the event name and custom extras. Source, createTime and
        // playTime are left unset, unlike in sharjahRecordEvent.
        AnalyticsDataBean analyticsDataBean = new AnalyticsDataBean();
        //事件ID,不可为空和null
        analyticsDataBean.setEventName(eventName);
        //自定义参数
        analyticsDataBean.setCustomExtras(customMap);
        // Both Sharjah handlers send their bean through this same AnalysisManager.sharjah() entry.
        AnalysisManager.sharjah().recordEvent(analyticsDataBean);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 记录数据
     */
    private void sharjahRecordEvent() {
        //事件ID
        String eventCode = getStringParame("eventName");
        // These three codes are a fallback source, used only when the source JSON list yields no
        // entries.
        String sectionCode = getStringParame("sectionCode");
        String pageCode = getStringParame("pageCode");
        String areaCode = getStringParame("areaCode");
        //创建时间
        long createTime = getLongParame("createTime");
        //播放时间
        long playTime = getLongParame("playTime");
        //自定义参数
        String customMapJson = getStringParame("customMap");
        //source 的 Json 列表，为空时改用 sectionCode、pageCode、areaCode
        String sourceJson = getStringParame("source");

        // eventName is checked after all values have been read but before any JSON parsing, so a
        // request without it never reaches JsonUtil.
        if (TextUtils.isEmpty(eventCode)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }

        // customMap is parsed the same way as in the sharjah handler.
        Map<String, String> customMap = JsonUtil.fromJson(customMapJson,
                new TypeToken<Map<String, String>>() {
                }.getType());
        AnalyticsDataBean analyticsDataBean = new AnalyticsDataBean();
        //事件ID
        analyticsDataBean.setEventName(eventCode);
        //来源
        List<String> source = null;
        // An empty source string skips parsing and leaves source null for the next check.
        if (!TextUtils.isEmpty(sourceJson)) {
            source = JsonUtil.fromJson(sourceJson, new TypeToken<List<String>>() {
            }.getType());
        }

        // When no parsed entries exist, a new list is built from sectionCode, pageCode and
        // areaCode in that order, skipping empty ones. For example, sectionCode="s1", pageCode="",
        // areaCode="a1" gives ["s1", "a1"]. A non-empty parsed list is used as it is, and the
        // three codes are ignored.
        if (CollectionUtil.isEmpty(source)) {
            source = new ArrayList<>();
            if (!TextUtils.isEmpty(sectionCode)) {
                source.add(sectionCode);
            }

            if (!TextUtils.isEmpty(pageCode)) {
                source.add(pageCode);
            }

            if (!TextUtils.isEmpty(areaCode)) {
                source.add(areaCode);
            }
        }

        // Ensures source is a list before toArray, so setSource receives a zero-length array when
        // no source was given at all.
        if (CollectionUtil.isEmpty(source)) {
            source = new ArrayList<>();
        }

        //来源
        analyticsDataBean.setSource(source.toArray(new String[0]));

        //创建时间毫秒
        analyticsDataBean.setCreateTime(createTime);
        // playTime, like createTime, comes from getLongParame called without a default.
        analyticsDataBean.setPlayTime(playTime);
        //自定义参数
        analyticsDataBean.setCustomExtras(customMap);
        // Sent through the same Sharjah entry as the sharjah handler.
        AnalysisManager.sharjah().recordEvent(analyticsDataBean);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    //endregion

    //region Aiolos 新增接口

    /**
     * 返回Oaid
     */
    private void getAiolosOaid() {
        // No parameters are read; the OAID string from Aiolos becomes the route result directly.
        String oaid = AiolosAnalytics.get().getOaid();
        setResult(oaid);
    }

    /**
     * 返回IMEI
     */
    private void getAiolosImei() {
        // Same pattern as getAiolosOaid: the IMEI value returned by Aiolos is the route result.
        String imei = AiolosAnalytics.get().getAiolosImei();
        setResult(imei);
    }

    /**
     * 返回MAC
     */
    private void getAiolosMac() {
        // Returns the MAC value from Aiolos as the route result without checking it.
        String mac = AiolosAnalytics.get().getAiolosMac();
        setResult(mac);
    }

    /**
     * 设置Tag:（可在数据平台筛选用户用）
     * <p>
     * 在游戏中调用，用于携带用户信息到所需数据平台。
     */
    private void aiolosSetTag() {
        String key = getStringParame("key", "");
        String value = getStringParame("value", "");
        // Both key and value are required, and each request sets one tag.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        AiolosAnalytics.get().setTag(key, value);
        setResult(BBRouteConstant.getRequestSuccess());
    }
    //endregion

    //region 图层打点手动上报

    /**
     * 图层打点手动上报
     */
    private void aiolosStartTrackMap() {
        //现在配置的 trackMapId
        String trackMapId = getStringParame("var1");
        //游戏自定义埋点内容
        String newJson = getStringParame("json");
        // var1 and json are required; var2 is optional.
        if (TextUtils.isEmpty(trackMapId) || TextUtils.isEmpty(newJson)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // var2 is read only after validation and decides the overload. An empty var2 uses the
        // two-argument startTrackMap; otherwise the creation time string is passed unparsed
        // between the id and the json.
        String createTime = getStringParame("var2");
        if (TextUtils.isEmpty(createTime)) {
            AiolosAnalytics.get().startTrackMap(trackMapId, newJson);
        } else {
            AiolosAnalytics.get().startTrackMap(trackMapId, createTime, newJson);
        }
        setResult(BBRouteConstant.getRequestSuccess());
    }
    //endregion

    @Override
    public void startMatchInterface(BBRouteRequest routeRequest) {
        // The base handling runs before the switch, ahead of any handler reading parameters.
        super.startMatchInterface(routeRequest);
        // A Java switch on a String throws NullPointerException when the value is null, so
        // interfaceName must be set.
        String apiName = routeRequest.interfaceName;
        // Each case maps one interface name to one handler; names are matched exactly and
        // case-sensitively.
        switch (apiName) {
            //region 游戏统计接口
            //1.统计玩家金币消耗
            case "uGameUse":
                uGameUse();
                break;
            //2.统计玩家金币购买
            case "uGameBuy":
                uGameBuy();
                break;
            //3.统计虚拟币产出
            case "uGameBonus":
                uGameBonus();
                break;
            //4.统计付费购买金币
            case "uGamePay":
                uGamePay();
                break;
            //5.统计玩家通关
            case "uGameLevel":
                uGameLevel();
                break;
            //endregion

            //region 页面路径来源统计
            case "umengBeginPage":
                umengBeginPage();
                break;
            case "umengEndPage":
                umengEndPage();
                break;
            //endregion

            //region 自定义事件统计

            case "umengEventValue":
                umengEventValue();
                break;

            case "umengEventValueWithAge":
                umengEventValueWithAge();
                break;

            case "umengEventValueWithJson":
                umengEventValueWithJson();
                break;

            case "umengEventValueWithMap":
                umengEventValueWithMap();
                break;

            case "umengOnEventBegin":
                umengOnEventBegin();
                break;

            case "umengOnEventEnd":
                umengOnEventEnd();
                break;

            case "umengSendEvent":
                umengSendEvent();
                break;

            case "umengSendEventWithMap":
                umengSendEventWithMap();
                break;
            //endregion

            //region Aiolos 接口
            case "allPlatformRecordEvent":
                allPlatformRecordEvent();
                break;

            case "cppCrashPath":
                cppCrashPath();
                break;

            case "viewActivating":
                viewActivating();
                break;

            case "aiolosCalculateEvent":
                aiolosCalculateEvent();
                break;

            case "aiolosRecordEvent":
                aiolosRecordEvent();
                break;

            // Both end-event names reach the same logic in aiolosEndEventAction.
            case "aiolosEndEvent":
                aiolosEndEvent();
                break;

            case "aiolosEndEventAction":
                aiolosEndEventAction();
                break;

            case "aiolosStartEvent":
                aiolosStartEvent();
                break;

            case "getAbTestType":
                getAbTestType();
                break;

            case "requestAbTest":
                requestAbTest();
                break;

            case "requestAbTestNew":
                requestAbTestNew();
                break;

            case "getAbTestTypeNew":
                getAbTestTypeNew();
                break;

            case "isAbTestNeedReportNew":
                isAbTestNeedReportNew();
                break;

            case "loginAction":
                loginAction();
                break;

            case "getAiolosMac":
                getAiolosMac();
                break;

            case "getAiolosImei":
                getAiolosImei();
                break;

            case "getAiolosOaid":
                getAiolosOaid();
                break;

            case "aiolosSetTag":
                aiolosSetTag();
                break;

            case "aiolosStartTrackMap":
                aiolosStartTrackMap();
                break;
            //endregion

            //region Sentry 接口

            case "caughtu3dError":
                caughtu3dError();
                break;

            case "caughtLuaError":
                caughtLuaError();
                break;

            //endregion

            //region Umeng 带年龄的事件

            case "sendEventUMengWithAge":
                sendEventUMengWithAge();
                break;
            //endregion

            //region Sharjah

            case "sharjah":
                sharjah();
                break;
            case "sharjahRecordEvent":
                sharjahRecordEvent();
                break;
            //endregion

            //region 闯关类游戏UGA
            case "ugStartLevel":
                ugStartLevel();
                break;

            case "ugFinishLevel":
                ugFinishLevel();
                break;
            //endregion

            default:
                // Unknown interface names end here, and this class sets no result for them.
                break;
        }
    }
}
