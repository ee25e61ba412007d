package com.google.googlenav.ui.wizard;

import app.placepage.ProtoItem;
import app.placepage.SearchSuggestion;

import com.google.googlenav.actionbar.ActionBarSearchListener;

/**
 * Screen operations for a step-based wizard: navigation, place actions and results, dialogs, and
 * the category item list.
 */
public interface WizardScreen {
    void addItem(CategoryItem categoryItem);

    boolean canGoBack();

    void rateAndReview();

    void finishStep();

    ActionBarSearchListener getActionBar();

    void uploadPhoto();

    void goNext();

    void showSelectedPlace();

    void checkIn();

    void refresh();

    void removeItem(CategoryItem categoryItem);

    void resetStep();

    void showDialog(String str, String str2, SearchSuggestion searchSuggestion);

    void showDone();

    void changePlace();

    void showCheckinPanel();

    void showOptions(ProtoItem options);

    void selectLocation();
}
