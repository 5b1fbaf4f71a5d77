/*
 * Keeps one process-wide list of activities in the order they were added, so the last entry is the
 * top of the stack. Activities register through addActivity, and every removal calls finish() on
 * the activity before dropping it from the list. Each mutating method ends by logging the stack
 * through showCurrentActivitys, newest first. enterLoginActivity is the only method that keeps the
 * oldest entry while finishing all the others.
 */
package plugin.login.utils;

import android.app.Activity;

import core.chat.log.L;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Activity管理类
 * 增加了 显示队列中所有类
 */
public class ActivityManager {


    /**
     * Insertion order is stack order: index 0 is the oldest activity and size()-1 is the top.
     */
    private List<Activity> activities = null;
    private static LinkedHashMap<String, Activity> activityMap = null;
    private static ActivityManager activityManager;
    public String phoneNumber;

    private ActivityManager() {
        activities = new ArrayList<Activity>();
    }

    /**
     * 单例模式获得一个activity管理器
     */
    public static synchronized ActivityManager getInstance() {

        if (activityManager == null) {
            activityManager = new ActivityManager();
        }
        return activityManager;
    }

    /**
     * 添加一个activity
     */
    public void addActivity(Activity activity) {
        // No duplicate check, so an activity added twice is listed twice.
        activities.add(activity);
        L.e("back", "添加了activity   addActivity   " + activity.getClass().getName());
        showCurrentActivitys();
    }


    /**
     * 移除最后添加的Activity
     */
    public void removeTop() {
        if (activities != null && activities.size() > 0) {
            Activity activity = activities.get(activities.size() - 1);
            // finish() is called before the entry is removed, so a popped activity is always told
            // to close.
            activity.finish();
            activities.remove(activities.size() - 1);
        }
        showCurrentActivitys();
    }


    /**
     * 移除所有的Activity
     */
    public void removeAll() {

        if (activities == null || activities.size() == 0)
            return;

        int i = 0;
        for (Activity activity : activities) {
            activity.finish();
            i++;
        }
        activities.clear();
        L.e("back", "删除所有 共删除了activity " + i + "个");
        showCurrentActivitys();
    }

    /**
     * 删除指定名字的activity
     */
    public boolean RemoveActivityByName(String activityName){
        Activity activity = null ;
        boolean isRemove = false ;
        int removeIndex = -1 ;

        // Searches from the top down, so if several entries share the fully qualified class name,
        // only the newest is finished and removed.
        for (int i=activities.size()-1;i>=0;i--) {
            Activity current = activities.get(i);
            if(current.getClass().getName().equals(activityName)){
                activity = current ;
                removeIndex = i ;
                break ;
            }
        }
        if(removeIndex != -1){
            activity = activities.get(removeIndex);
            activity.finish();
            activities.remove(removeIndex);
            isRemove = true ;
        }

        // When nothing matched, activity is still null and getClass() throws, so the catch logs
        // the result without a class name.
        try{
            L.e("back", "是否删除了activity  " +activity.getClass().getName() +"  "+isRemove);
        }catch (Exception e){
            L.e("back", "是否删除了activity "+isRemove);
        }
        showCurrentActivitys();

        return isRemove ;
    }

    public void showCurrentActivitys(){
        StringBuilder sb = new StringBuilder() ;
        Activity activity = null ;
        // Names are appended newest first with no separator between them.
        for(int i=activities.size()-1 ; i>=0 ; i--){
            activity=activities.get(i);
            sb.append(activity.getClass().getName());
        }
        L.e("back",sb.toString());

    }

    public void enterLoginActivity() {
        L.e("back", "跳转到登陆");

        if (activities == null || activities.size() == 0)
            return;

        // Stops at index 1, so the oldest activity survives and becomes the only entry.
        for (int i = activities.size() - 1; i >= 1; i--) {
            Activity activity = activities.get(i);
            activity.finish();
        }
        Activity firstActivity = activities.get(0);
        activities.clear();
        activities.add(firstActivity);
        showCurrentActivitys();
    }
}
