/*
 * Keeps a single shared registry of open activities in a static stack so that screens can be
 * closed from anywhere in the app. The instance is created lazily by getInstance, and the stack
 * itself is created on the first push. finishAllOf selects tracked activities by their exact class
 * and sends each one to removeAndFinish. removeAndFinish drops the activity from the stack and
 * then calls finish on it.
 */
package com.bravivia.sportsonlinecoach;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

public class ActivityStack {
	/**
	 * The stack is static and stays null until push runs. Because of this, finishAllOf and
	 * removeAndFinish expect at least one push to have happened first.
	 */
	private static Stack stack;  
	private static ActivityStack instance;
	private ActivityStack() {}

	public static ActivityStack getInstance() {     
		if (instance == null) {    
			instance = new ActivityStack();
		}
		return instance;  
	}  
	
	public void push(Activity activity) {     
		if (stack == null) {  
			stack = new Stack<Activity>();  
		} 
		stack.add(activity);  
	}  
	public void finishAllOf(Class clazz){
		// iterate over a copy, since removeAndFinish modifies the stack
    	for (Activity activity : new ArrayList<Activity>((Stack<Activity>) stack)) {  
    		// Matching uses equals on Class, so only exact classes match. An instance of a
    		// subclass of clazz is left running.
    		if(activity.getClass().equals(clazz)) {
    			removeAndFinish(activity);
    		}
    	}  
	}
    public void removeAndFinish(Activity activity) {  
        if (activity != null) {  
            stack.remove(activity);  
            activity.finish();    
        }  
    }
}
