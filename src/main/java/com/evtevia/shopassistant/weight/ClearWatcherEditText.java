/*
 * Keeps a record of every TextWatcher attached through this edit text so that all of them can be
 * detached with one call. addTextChangedListener appends to a list created on first use and also
 * registers with the base view. removeTextChangedListener drops one matching entry, and
 * removeAllTextChangedListeners unregisters each recorded watcher and resets the list to null.
 */
package com.evtevia.shopassistant.weight;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextWatcher;
import android.util.AttributeSet;

import java.util.ArrayList;

public class ClearWatcherEditText extends AppCompatEditText {

    /**
     * Null until the first watcher is added and again after removeAllTextChangedListeners; a
     * watcher added twice is listed twice.
     */
    private ArrayList<TextWatcher> watchers = null;

    public ClearWatcherEditText(Context context) {
        super(context);
    }

    public ClearWatcherEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ClearWatcherEditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        if (watchers == null){
            watchers = new ArrayList<>();
        }
        watchers.add(watcher);
        super.addTextChangedListener(watcher);
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        if (watchers != null && !watchers.isEmpty()){
            int i = watchers.indexOf(watcher);
            if (i >= 0){
                // Removes by index, so only the first of any duplicate entries is dropped.
                watchers.remove(i);
            }
        }
        super.removeTextChangedListener(watcher);
    }

    public void removeAllTextChangedListeners(){
        if (watchers != null){
            for (TextWatcher watcher : watchers){
                // Calls super directly rather than the override, so the loop never changes the
                // list it is iterating, which would throw ConcurrentModificationException.
                super.removeTextChangedListener(watcher);
            }
            watchers.clear();
            watchers = null;
        }
    }
}
