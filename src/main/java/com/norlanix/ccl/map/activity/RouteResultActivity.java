/*
 * Shows the route from a start point to a target as transit, driving or walking directions, one
 * per tab. onRefresh copies the coordinates and target address from the intent extras. initLayout
 * then starts the shared map manager, creates the search with its listener, shows the locating
 * dialog, reverse-geocodes the start and wires the tabs. Tab clicks run searches on that one
 * MKSearch. The static show methods turn results into adapter rows for lineListView (driving,
 * walking) or the expandable busListView (transit). lineColor is set before each search and is
 * read later when rows are built, so it colours the output of the most recent search.
 */
package com.norlanix.ccl.map.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKLine;
import com.baidu.mapapi.MKPlanNode;
import com.baidu.mapapi.MKRoute;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MKTransitRoutePlan;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.norlanix.util.ScreenUtils;
import com.norlanix.util.ToastHelper;
import com.norlanix.util.ActivityNavigator;
import com.norlanix.util.DistanceFormatter;
import com.norlanix.ccl.R;
import com.norlanix.ccl.base.BaseApplication;
import com.norlanix.ccl.base.activity.BaseActivity;
import com.norlanix.ccl.main.activity.IndexActivity;
import com.norlanix.ccl.map.adapter.BusRouteAdapter;
import com.norlanix.ccl.map.adapter.CarOrWalkAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RouteResultActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the left edge of the selected tab. Each slider animation starts here and then stores
     * the new tab's left edge.
     */
    private int sliderOffset;

    ImageView tabSlider;

    Button tab1Button;
    Button tab2Button;
    Button tab3Button;

    ListView lineListView;
    RelativeLayout lineLayout;
    ExpandableListView busListView;
    BaseExpandableListAdapter busAdapter;

    BMapManager mapManager;

    ImageButton backButton;
    ImageButton goMainButton;
    TextView noDataText;

    MKSearch search = null;

    float initLatitude;
    float initLongitude;
    float targetLatitude;
    float targetLongitude;
    String targetAddress;
    String cityName;
    /**
     * Set to "green" for driving and walking and to "yellow" for transit, and written into the
     * font tags of the rows.
     */
    String lineColor = "green";

    @Override
    public final void onRefresh() {
        Bundle b = getIntent().getExtras();
        // Every key is optional. A missing coordinate stays 0, and initLayout treats both target
        // values at 0 as having no target.
        if (b.containsKey("initlatitude"))
            initLatitude = b.getFloat("initlatitude", 0);
        if (b.containsKey("initlongitude"))
            initLongitude = b.getFloat("initlongitude", 0);
        if (b.containsKey("targetlatitude"))
            targetLatitude = b.getFloat("targetlatitude", 0);
        if (b.containsKey("targetlongitude"))
            targetLongitude = b.getFloat("targetlongitude", 0);
        if (b.containsKey("targetAddress"))
            targetAddress = b.getString("targetAddress");
    }

    // 消息处理
    Handler handler = new RouteResultHandler(this);

    /**
     * Takes a Message from the handler's pool, sets what and obj, and queues it for
     * RouteResultHandler on the handler's thread.
     */
    public final void postMessage(int action, Object obj) {
        Message msg = handler.obtainMessage();
        msg.what = action;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    @Override
    public final void initLayout() {
        // initLayout reads the target coordinates that onRefresh stores, so onRefresh has to run
        // first.
        mapManager = BaseApplication
                .getMapManager();
        mapManager.start();
        search = new MKSearch();
        search.init(mapManager, new RouteSearchListener(this));
        // The locating dialog is shown before the reverse geocode starts, so it is already up when
        // the search listener is called back.
        showDialog(1);
        // The float extras are truncated to int for the GeoPoint constructor.
        search.reverseGeocode(new GeoPoint((int) initLatitude, (int) initLongitude));
        setContentView(R.layout.activity_routeresult);
        tab1Button = (Button) findViewById(R.id.btn_tab1);
        tab2Button = (Button) findViewById(R.id.btn_tab2);
        tab3Button = (Button) findViewById(R.id.btn_tab3);
        tabSlider = (ImageView) findViewById(R.id.tab_slider);
        lineListView = (ListView) findViewById(R.id.listview_line);
        lineLayout = (RelativeLayout) findViewById(R.id.layout_line);
        noDataText = (TextView) findViewById(R.id.text_notData);
        goMainButton = (ImageButton) findViewById(R.id.btn_gomain);
        busListView = (ExpandableListView) findViewById(R.id.listview_bus_routeresult);
        backButton = (ImageButton) findViewById(R.id.image_back);
        // With no target, no click listeners are set, so the tabs, back and home buttons do
        // nothing and only the error text shows.
        if (0 == targetLatitude && 0 == targetLongitude) {
            ToastHelper.showLong(this, "没有目标地址");
            showError("没有目标地址");
        } else {
            sliderOffset = tab1Button.getLeft();
            tabSlider.scrollTo(sliderOffset, 0);
            tab1Button.setSelected(true);
            ViewGroup.LayoutParams params = tabSlider
                    .getLayoutParams();
            // 获取屏幕分辨率，设置tab_slider移动的宽度
            params.width = ScreenUtils.getDisplayMetrics(RouteResultActivity.this).widthPixels / 3 - 10;
            tabSlider.setLayoutParams(params);
            // 设置相应的监听
            goMainButton.setOnClickListener(this);
            tab1Button.setOnClickListener(this);
            tab2Button.setOnClickListener(this);
            tab3Button.setOnClickListener(this);
            backButton.setOnClickListener(this);

        }

    }

    // 实现回退功能
    @Override
    public final void onBackHome() {
        finish();
    }

    // 没有数据加载过程
    @Override
    public final void restartLocating() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_tab1:
                // searchTransit hides lineListView. busListView is only made visible once
                // showTransitRoute has rows to show.
                selectTab(v);
                searchTransit();
                break;
            case R.id.btn_tab2:
                lineListView.setVisibility(View.VISIBLE);
                busListView.setVisibility(View.GONE);
                lineColor = "green";
                selectTab(v);
                // The transit policy is reset to 0 here, after searchTransit set it to 3. The
                // driving search uses cityName as both the start and the end city.
                search.setTransitPolicy(0);
                MKPlanNode driveStart = new MKPlanNode();
                driveStart.pt = new GeoPoint((int) initLatitude, (int) initLongitude);
                MKPlanNode driveEnd = new MKPlanNode();
                driveEnd.pt = new GeoPoint((int) targetLatitude, (int) targetLongitude);
                search.drivingSearch(cityName, driveStart, cityName, driveEnd);
                break;
            case R.id.btn_tab3:
                lineColor = "green";
                lineListView.setVisibility(View.VISIBLE);
                busListView.setVisibility(View.GONE);
                selectTab(v);
                MKPlanNode start = new MKPlanNode();
                start.pt = new GeoPoint((int) initLatitude, (int) initLongitude);
                MKPlanNode end = new MKPlanNode();
                end.pt = new GeoPoint((int) targetLatitude, (int) targetLongitude);
                search.walkingSearch(cityName, start, cityName, end);
                break;
            case R.id.btn_gomain:
                // The button is disabled first so that a second tap cannot send the broadcast or
                // start the navigation again.
                goMainButton.setEnabled(false);
                goMainButton.setClickable(false);
                Intent i = new Intent();
                i.setAction("com.norlanix.ccl.map.activity.RouteResultActivity");
                sendBroadcast(i);
                // 跳转至主页面
                ActivityNavigator.startActivityRightAndFinish(this, IndexActivity.class);
                break;
            case R.id.image_back:
                finish();
        }
    }

    private void selectTab(View v) {
        {
            // 根据选中项，滑动条到对应的位置，同时设置选中状态
            int position = v.getLeft();
            // The animation moves the slider from the old tab's left edge to the new one over 200
            // ms. setFillAfter keeps it at the end position once the animation stops.
            TranslateAnimation animation = new TranslateAnimation(sliderOffset, position, 0, 0);
            animation.setDuration(200);
            animation.setFillAfter(true);
            animation.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.accelerate_interpolator));
            tabSlider.startAnimation(animation);
            sliderOffset = position;
            // All three tabs are cleared before the clicked one is selected, so exactly one tab
            // shows as selected. v must be one of the Buttons.
            tab1Button.setSelected(false);
            tab2Button.setSelected(false);
            tab3Button.setSelected(false);
            ((Button) v).setSelected(true);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            // Id 1 is the locating dialog shown in initLayout. Any other id returns null.
            case 1:
                ProgressDialog pDialog = new ProgressDialog(this);
                pDialog.setTitle("提示");
                pDialog.setMessage("正在定位中，请稍等...");
                pDialog.setIndeterminate(true);
                pDialog.setCancelable(true);
                pDialog.setOnCancelListener(new RouteCancelListener(this));
                dialog = pDialog;
                break;
            default:
                break;
        }

        return dialog;
    }

    /**
     * 将" - "及其后内容替换为指定前缀加其后内容.
     *
     * @param title   地点字符串.
     * @param replace 替换用的前缀.
     * @return 替换后字符串.
     */
    private static String replaceSeparator(String title, String replace) {
        // Group 2 is greedy to the end of the line, so only the first " - " is replaced. For
        // example, title "A - B" with prefix "X" gives "AXB". A title with no " - " comes back
        // unchanged. The prefix goes through appendReplacement, so a '$' or '\' in it would be
        // read as a group reference or an escape.
        Pattern p = Pattern.compile("( - )(.*)");
        Matcher m = p.matcher(title);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, replace + m.group(2));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Hides both result lists and shows the message in the no-data text as well as in a short
     * toast.
     */
    private void showError(String message) {
        ToastHelper.showShort(this, message);
        lineListView.setVisibility(View.GONE);
        busListView.setVisibility(View.GONE);
        noDataText.setVisibility(View.VISIBLE);
        noDataText.setText(message);
    }

    /**
     * 根据起点途径点和终点构建线路字符串.
     *
     * @param start       起点.
     * @param end         终点.
     * @param driveRoutes 不需乘坐公交的路线.
     * @param busLines    需要乘坐公交的路线.
     * @return 路线字符串.
     */
    static String buildRouteText(GeoPoint start, GeoPoint end,
                                 Map driveRoutes, Map busLines) {
        // Starting at start, this follows the chain until it reaches end's coordinates. If a bus
        // line boards at the current point, its name is appended and the walk jumps to the get-off
        // stop. Otherwise a route starting there moves the walk to its end and adds no text. The
        // walk advances only while the current point is a key in busLines or driveRoutes.
        StringBuffer buffer = new StringBuffer();
        while (!(start.getLatitudeE6() == end.getLatitudeE6() && start
                .getLongitudeE6() == end.getLongitudeE6())) {
            if (busLines.containsKey(start)) { // 含公交的线路
                MKLine line = (MKLine) busLines.get(start);
                // The line title must contain "(". Only the part before it is kept: for example,
                // walk, then line "5(...)", then line "12(...)", then walk gives "5 → 12".
                String title = line.getTitle().substring(0,
                        line.getTitle().indexOf("("));
                if (buffer.length() == 0) {
                    buffer.append(title);
                } else {
                    buffer.append(" → ").append(title);
                }
                start = line.getGetOffStop().pt;
            } else if (driveRoutes.containsKey(start)) { // 不含公交的线路
                MKRoute route = (MKRoute) driveRoutes.get(start);
                start = route.getEnd();
            }
        }
        return buffer.toString();
    }

    /**
     * 显示驾车路线.
     */
    static void showDrivingRoute(RouteResultActivity activity, MKDrivingRouteResult result) {
        // Row keys are a blank field, the icon resource id as a string, and the text. The first
        // row is always the fixed "我的位置" start row.
        List list = new ArrayList<>();
        Map first = new HashMap<>();
        first.put(CarOrWalkAdapter.keys[0], "");
        first.put(CarOrWalkAdapter.keys[1], String.valueOf(R.drawable.icon_route_start));
        first.put(CarOrWalkAdapter.keys[2], "我的位置");
        list.add(first);
        // Only the first route of the first plan is shown.
        MKRoute route = result.getPlan(0).getRoute(0);
        int stepCount = route.getNumSteps();
        int i = 0;
        while (i < stepCount) {
            String content = route.getStep(i).getContent();
            // Each step's " - " becomes ", 行驶", then the keywords are coloured. The text is built
            // before the end check, so the end row is coloured the same way.
            String text = activity.highlightKeywords(replaceSeparator(content, ", 行驶"));
            // Steps become step rows until one starts with "到达终点". That one gets the end icon and
            // stops the loop, so later steps are dropped. If no step starts that way, no end row
            // is added.
            if (!content.startsWith("到达终点")) {
                Map step = new HashMap<>();
                step.put(CarOrWalkAdapter.keys[0], "");
                step.put(CarOrWalkAdapter.keys[1], String.valueOf(R.drawable.icon_route_step));
                step.put(CarOrWalkAdapter.keys[2], text);
                list.add(step);
                i++;
                continue;
            }
            Map step = new HashMap<>();
            step.put(CarOrWalkAdapter.keys[0], "");
            step.put(CarOrWalkAdapter.keys[1], String.valueOf(R.drawable.icon_route_end));
            step.put(CarOrWalkAdapter.keys[2], text);
            list.add(step);
            break;
        }
        activity.lineListView.setAdapter(new CarOrWalkAdapter(activity, list));
    }

    /**
     * 显示公交路线.
     */
    static void showTransitRoute(RouteResultActivity activity, MKTransitRouteResult result) {
        List groups = new ArrayList<>();
        List children = new ArrayList<>();
        GeoPoint start = result.getStart().pt;
        GeoPoint end = result.getEnd().pt;
        String endName = result.getEnd().name;
        // A null or empty end name from the result falls back to the target address taken from the
        // intent.
        if (endName == null || "".equals(endName)) {
            endName = activity.targetAddress;
        }
        int planCount = result.getNumPlan();
        for (int i = 0; i < planCount; i++) {
            MKTransitRoutePlan plan = result.getPlan(i);
            // For each plan, walking routes are indexed by their start point and bus lines by
            // their boarding stop, so the chain below can look up what begins at the current
            // point.
            Map routes = new HashMap<>();
            Map lines = new HashMap<>();
            int routeCount = plan.getNumRoute();
            if (routeCount > 0) {
                for (int r = 0; r < routeCount; r++) {
                    MKRoute route = plan.getRoute(r);
                    routes.put(route.getStart(), route);
                }
            }
            int lineCount = plan.getNumLines();
            if (lineCount > 0) {
                for (int l = 0; l < lineCount; l++) {
                    MKLine line = plan.getLine(l);
                    lines.put(line.getGetOnStop().pt, line);
                }
            }
            // Child rows use four keys: two blank fields, the icon id as a string, and HTML text.
            List steps = new ArrayList<>();
            Map first = new HashMap<>();
            first.put(BusRouteAdapter.childKeys[0], "");
            first.put(BusRouteAdapter.childKeys[1], "");
            first.put(BusRouteAdapter.childKeys[2], String.valueOf(R.drawable.icon_route_start));
            first.put(BusRouteAdapter.childKeys[3], "我的位置");
            steps.add(first);
            GeoPoint point = start;
            // At each point a bus ride is checked first, then a walk. The loop stops when the
            // point has the end's coordinates or nothing begins there.
            while (point.getLatitudeE6() != end.getLatitudeE6() || point.getLongitudeE6() != end.getLongitudeE6()) {
                if (lines.containsKey(point)) {
                    MKLine line = (MKLine) lines.get(point);
                    Map step = new HashMap<>();
                    step.put(BusRouteAdapter.childKeys[0], "");
                    step.put(BusRouteAdapter.childKeys[1], "");
                    step.put(BusRouteAdapter.childKeys[2], String.valueOf(R.drawable.icon_route_bus));
                    String title = line.getTitle().substring(0, line.getTitle().indexOf("("));
                    // For example: ride "乘坐<font color='yellow'>5路</font>, 经过3站,到达<font
                    // color='yellow'>X站</font>", where the colour is whatever lineColor holds
                    // (yellow after searchTransit).
                    String text = "乘坐<font color='" + activity.lineColor + "'>" + title
                            + "路</font>, 经过" + line.getNumViaStops()
                            + "站,到达<font color='" + activity.lineColor + "'>"
                            + line.getGetOffStop().name + "站</font>";
                    step.put(BusRouteAdapter.childKeys[3], text);
                    steps.add(step);
                    point = line.getGetOffStop().pt;
                    continue;
                }
                if (routes.containsKey(point)) {
                    MKRoute route = (MKRoute) routes.get(point);
                    Map step = new HashMap<>();
                    step.put(BusRouteAdapter.childKeys[0], "");
                    step.put(BusRouteAdapter.childKeys[1], "");
                    step.put(BusRouteAdapter.childKeys[2], String.valueOf(R.drawable.icon_route_walk));
                    String text = "步行" + DistanceFormatter.formatDistance(route.getDistance()) + ", 到达";
                    // A walk that ends at the destination is labelled with endName. Otherwise it
                    // is labelled with the boarding stop of the line that starts at the walk's
                    // end, if there is one.
                    if (end.equals(route.getEnd())) {
                        text = text + endName;
                    } else if (lines.size() > 0) {
                        for (int n = 0; n < lines.size(); n++) {
                            if (lines.containsKey(route.getEnd())) {
                                text = text + "<font color='" + activity.lineColor
                                        + "'>" + ((MKLine) lines.get(route.getEnd())).getGetOnStop().name
                                        + "站</font>";
                                break;
                            }
                        }
                    }
                    step.put(BusRouteAdapter.childKeys[3], text);
                    steps.add(step);
                    point = route.getEnd();
                } else {
                    // a point that starts no ride and no walk ends the chain
                    break;
                }
            }
            // Every plan gets the end row, even when the chain stopped early.
            Map last = new HashMap<>();
            last.put(BusRouteAdapter.childKeys[0], "");
            last.put(BusRouteAdapter.childKeys[1], "");
            last.put(BusRouteAdapter.childKeys[2], String.valueOf(R.drawable.icon_route_end));
            last.put(BusRouteAdapter.childKeys[3], endName);
            steps.add(last);
            Map group = new HashMap<>();
            group.put(BusRouteAdapter.groupKeys[0], "");
            group.put(BusRouteAdapter.groupKeys[1], "0");
            // The group number comes from the count of groups already added, so the third plan is
            // labelled "3、 ". groups and children grow in step, so a group's index is also the
            // index of its rows.
            group.put(BusRouteAdapter.groupKeys[2], (groups.size() + 1) + "、 ");
            group.put(BusRouteAdapter.groupKeys[3], buildRouteText(start, end, routes, lines));
            group.put(BusRouteAdapter.groupKeys[4], DistanceFormatter.formatDistance(plan.getDistance()));
            groups.add(group);
            children.add(steps);
        }
        // The adapter is stored on the activity, and the list is made visible only now that it has
        // data.
        activity.busAdapter = new BusRouteAdapter(activity, groups, children);
        activity.busListView.setAdapter(activity.busAdapter);
        activity.busListView.setVisibility(View.VISIBLE);
        activity.busListView.setOnGroupCollapseListener(new RouteGroupCollapseListener(activity));
        activity.busListView.setOnGroupExpandListener(new RouteGroupExpandListener(activity));
    }

    /**
     * 显示步行路线.
     */
    static void showWalkingRoute(RouteResultActivity activity, MKWalkingRouteResult result) {
        List list = new ArrayList<>();
        Map first = new HashMap<>();
        first.put(CarOrWalkAdapter.keys[0], "");
        first.put(CarOrWalkAdapter.keys[1], String.valueOf(R.drawable.icon_route_start));
        first.put(CarOrWalkAdapter.keys[2], "我的位置");
        list.add(first);
        MKRoute route = result.getPlan(0).getRoute(0);
        int stepCount = route.getNumSteps();
        int i = 0;
        while (i < stepCount) {
            String content = route.getStep(i).getContent();
            // Same row building as showDrivingRoute, except that " - " becomes ", 步行".
            String text = activity.highlightKeywords(replaceSeparator(content, ", 步行"));
            if (!content.startsWith("到达终点")) {
                Map step = new HashMap<>();
                step.put(CarOrWalkAdapter.keys[0], "");
                step.put(CarOrWalkAdapter.keys[1], String.valueOf(R.drawable.icon_route_step));
                step.put(CarOrWalkAdapter.keys[2], text);
                list.add(step);
                i++;
                continue;
            }
            Map step = new HashMap<>();
            step.put(CarOrWalkAdapter.keys[0], "");
            step.put(CarOrWalkAdapter.keys[1], String.valueOf(R.drawable.icon_route_end));
            step.put(CarOrWalkAdapter.keys[2], text);
            list.add(step);
            break;
        }
        activity.lineListView.setAdapter(new CarOrWalkAdapter(activity, list));
    }

    /**
     * Static entry point to the private showError, taking the activity explicitly like the other
     * static helpers.
     */
    static void showErrorMessage(RouteResultActivity activity, String message) {
        activity.showError(message);
    }

    /**
     * Search keywords and highlight them.
     */
    final String highlightKeywords(String route) {
        // First pass: every "起点" or "终点" is wrapped in a font tag coloured with lineColor.
        Pattern p = Pattern.compile("起点|终点");
        Matcher m = p.matcher(route);
        StringBuffer buffer = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(buffer, "<font color='"
                    + lineColor + "'>" + m.group() + "</font>");
        }
        m.appendTail(buffer);
        // 将进入路段加上颜色
        Pattern patternRoute = Pattern.compile("进入(.*),");
        Matcher matcherRoute = patternRoute.matcher(buffer);
        StringBuffer busBuffer = new StringBuffer();
        while (matcherRoute.find()) {
            matcherRoute.appendReplacement(busBuffer, "进入<font color='"
                    + lineColor + "'>" + matcherRoute.group(1) + "</font>, ");
        }
        matcherRoute.appendTail(busBuffer);

        return busBuffer.toString();
    }

    /**
     * 发起公交路线查询.
     */
    final void searchTransit() {
        // Yellow is set before the search starts, so the transit rows built from its result use
        // it.
        lineColor = "yellow";
        lineListView.setVisibility(View.GONE);
        search.setTransitPolicy(3);
        MKPlanNode s = new MKPlanNode();
        s.pt = new GeoPoint((int) initLatitude, (int) initLongitude);

        MKPlanNode e = new MKPlanNode();
        e.pt = new GeoPoint((int) targetLatitude, (int) targetLongitude);

        // Transit search takes a single city, cityName, for both points.
        search.transitSearch(cityName, s, e);
    }

    @Override
    public void onPause() {
        // The null check covers the case where mapManager has not yet been assigned in initLayout.
        if (mapManager != null) {
            mapManager.stop();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Starts the manager again after the stop in onPause. The null check covers a resume
        // before initLayout has assigned it.
        if (mapManager != null) {
            mapManager.start();
        }
        super.onResume();
    }

}
