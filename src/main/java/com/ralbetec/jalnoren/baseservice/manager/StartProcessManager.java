/*
 * Records start-up steps by tag in a set. Only the first markDone for a tag logs; later calls for
 * the same tag do nothing. The activity appears only in that log line.
 */
package com.ralbetec.jalnoren.baseservice.manager;

import android.app.Activity;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 启动流程：登记各环节（以tag标识）的完成，每个环节只登记一次
 */
public class StartProcessManager {

    private static final StartProcessManager instance = new StartProcessManager();
    private final Set<String> doneTags = new CopyOnWriteArraySet<>();

    public static StartProcessManager getInstance() {
        return instance;
    }

    public void markDone(String tag, Activity activity, Object extra) {
        if (doneTags.add(tag)) {
            LogUtil.i("StartProcessManager", "markDone " + tag + " " + activity);
        }
    }
}
