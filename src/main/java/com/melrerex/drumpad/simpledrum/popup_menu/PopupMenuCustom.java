/*
 * A menu drawn from a layout in a PopupWindow. Each direct child of the layout's root that has an
 * id is a menu item: tapping it hands that id to the listener and closes the popup.
 */
package com.melrerex.drumpad.simpledrum.popup_menu;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class PopupMenuCustom {
    private final PopupWindow popupWindow;

    public PopupMenuCustom(Activity activity, int layoutId, PopupMenuCustomOnClickListener listener) {
        ViewGroup root = (ViewGroup) LayoutInflater.from(activity).inflate(layoutId, null);
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (int i = 0; i < root.getChildCount(); i++) {
            View item = root.getChildAt(i);
            if (item.getId() != View.NO_ID) {
                item.setOnClickListener(v -> {
                    listener.onClick(v.getId());
                    popupWindow.dismiss();
                });
            }
        }
    }

    public void show(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public interface PopupMenuCustomOnClickListener {
        void onClick(int id);
    }
}
