package com.ElteTor.IndoDromo;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of this app's screens: a subclass names its layout, title and ad setting, and
 * initActivity applies them.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /**
     * Decides whether a prompt of a given type is due.
     */
    public static class PromptHelper {

        /**
         * @param context Context of the asking screen
         * @param promptType Type of the prompt; "none" is never due
         * @return Whether the prompt should be shown now
         */
        public boolean isPromptDue(Context context, String promptType) {
            return !"none".equals(promptType);
        }
    }

    /**
     * Set the content layout and the title, then load ads if this screen shows them.
     */
    protected void initActivity() {
        setContentLayout();
        setTitle(getActivityTitle());
        if (isAdEnabled()) {
            loadAds();
        }
    }

    /**
     * Hook for loading this screen's ads; called by initActivity when isAdEnabled().
     */
    public void loadAds() {
    }

    /**
     * @return Class names of this app's activities
     */
    public abstract String[] getActivityClasses();

    /**
     * @return Name of this screen for logging
     */
    protected abstract String getActivityName();

    /**
     * @return Title shown in the action bar
     */
    protected abstract String getActivityTitle();

    /**
     * @return Whether this screen wants to show a prompt
     */
    protected abstract boolean shouldShowPrompt();

    /**
     * Set this screen's content view.
     */
    protected abstract void setContentLayout();

    /**
     * @return Whether this screen shows ads
     */
    protected abstract boolean isAdEnabled();
}
