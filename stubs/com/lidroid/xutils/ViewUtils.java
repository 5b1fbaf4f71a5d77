package com.lidroid.xutils;

import android.app.Activity;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

/**
 * Replacement for xUtils' injector (not served): fills each @ViewInject field of the activity
 * with the view of that id.
 */
public class ViewUtils {
    /**
     * Fills fields only; xUtils also binds event-annotated methods.
     */
    public static void inject(Activity activity) {
        for (Class<?> c = activity.getClass(); c != Activity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject != null) {
                    field.setAccessible(true);
                    try {
                        field.set(activity, activity.findViewById(inject.value()));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
