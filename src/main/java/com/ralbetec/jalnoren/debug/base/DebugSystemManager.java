/*
 * Keeps a process-wide registry of debug switches: pages hold named groups, and groups hold
 * switches. Callers get the single DebugPageControl, then call createDebugWidgetPage and
 * createDebugWidgetGroup. Each returns the existing entry for a known name, or creates and
 * registers a new one, so repeated calls with one name share one page or group. Both maps are
 * LinkedHashMaps, so pages and groups keep the order in which they were first created.
 */
package com.ralbetec.jalnoren.debug.base;

import com.ralbetec.jalnoren.debug.base.widget.WidgetSwitch;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 调试系统：按页、组登记调试开关
 */
public class DebugSystemManager {

    private static final DebugPageControl pageControl = new DebugPageControl();

    public static DebugPageControl getDebugPageControl() {
        return pageControl;
    }

    public static class DebugPageControl {
        public final Map<String, DebugWidgetPage> pages = new LinkedHashMap<>();

        public DebugWidgetPage createDebugWidgetPage(String name) {
            DebugWidgetPage page = pages.get(name);
            if (page == null) {
                page = new DebugWidgetPage();
                pages.put(name, page);
            }
            return page;
        }
    }

    public static class DebugWidgetPage {
        public final Map<String, DebugWidgetGroup> groups = new LinkedHashMap<>();

        public DebugWidgetGroup createDebugWidgetGroup(String name) {
            DebugWidgetGroup group = groups.get(name);
            if (group == null) {
                group = new DebugWidgetGroup();
                groups.put(name, group);
            }
            return group;
        }
    }

    public static class DebugWidgetGroup {
        public final List<WidgetSwitch> widgets = new ArrayList<>();

        /**
         * Switches are appended without a duplicate check. The group is returned so several
         * additions can be chained.
         */
        public DebugWidgetGroup addWidget(WidgetSwitch widget) {
            widgets.add(widget);
            return this;
        }
    }
}
