/*
 * Handles each click MainActivity routes through it, choosing the action by the code fixed at
 * construction. The actions are language switching, opening web pages, screen navigation, playback
 * controls, and dialogs for search, adding a track to a playlist and logging out. Case 3 enters
 * browse mode and, only while overlayLayer is null, builds the overlay with a side menu and a
 * content container. It wires the menu and language buttons to new instances of this class with
 * codes 5 to 10, 16 and 17, so those clicks come back through the same switch. Dialogs are made by
 * filling the DialogBuilder held in an AlertDialogHelper's params and then calling
 * create().show().
 */
package app.actions;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import alert.DialogBuilder;
import compat.ColorCompat;
import com.montynetwork.montysoundstv.R;
import com.montysounds.radio.MainActivity;
import dialog.AlertDialogHelper;

import java.util.ArrayList;
import java.util.Iterator;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

public final class MenuClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 24 each have a case, and any other code opens the Lumen Tunes website. Several
     * codes share a behaviour, such as 12 and 18 both skipping back.
     */
    public final int action;
    public final MainActivity activity;

    public MenuClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        String searchPl = "Szukaj";
        // Starts as null so case 15 does nothing both without a playback controller and without a
        // current track.
        Track track = null;
        String cancelPl = "Anuluj";
        MainActivity activity = this.activity;
        switch (action) {
            case 0:
                // Passes false, like case 16 wired to the EN button; cases 4 and 17 (the PL
                // button) pass true.
                activity.switchLanguage(false);
                return;
            case 1:
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://lumentunes.example/privacy-policy/")));
                return;
            case 2:
                // Same action as case 8, which the Radio menu button uses.
                activity.showHome();
                return;
            case 3:
                // Case 3 enters browse mode. It sets browsing, moves tab selection to the sounds
                // tab, restyles both tabs and hides the radio and sounds views.
                activity.browsing = true;
                // Selection is changed on both tabs before styleTab runs on each, so each tab is
                // restyled for its new selected state.
                activity.radioTabButton.setSelected(false);
                activity.soundsTabButton.setSelected(true);
                activity.styleTab(activity.radioTabButton);
                activity.styleTab(activity.soundsTabButton);
                // The radio and sounds panels and the artwork are set GONE, not removed, so they
                // stay in the view tree under the overlay.
                activity.radioPanel.setVisibility(View.GONE);
                activity.soundsPanel.setVisibility(View.GONE);
                activity.soundsArtwork.setVisibility(View.GONE);
                // If a language switch row is attached, it is detached from its parent, and the
                // row and its EN and PL references are cleared. The overlay build below creates a
                // new row and buttons when it runs.
                View view = activity.languageSwitch;
                if (view != null) {
                    ViewParent parent = view.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(activity.languageSwitch);
                    }
                    activity.languageSwitch = null;
                    activity.enButton = null;
                    activity.plButton = null;
                }
                // The browse overlay (side menu + content area) is built only once
                if (activity.overlayLayer == null) {
                    // android.R.id.content is the activity's root frame. The overlay is added to
                    // it last so that it draws above the existing content, filling it.
                    ViewGroup viewGroup = (FrameLayout) activity.findViewById(android.R.id.content);
                    activity.overlayLayer = new FrameLayout(activity);
                    activity.overlayLayer.setBackgroundColor(-15724010);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
                    activity.overlayLayer.setLayoutParams(layoutParams);
                    LinearLayout linearLayout = new LinearLayout(activity);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout.setLayoutParams(new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
                    LinearLayout linearLayout2 = new LinearLayout(activity);
                    linearLayout2.setOrientation(LinearLayout.VERTICAL);
                    linearLayout2.setGravity(Gravity.CENTER_HORIZONTAL);
                    linearLayout2.setPadding(activity.dpToPx(10), activity.dpToPx(18), activity.dpToPx(10), activity.dpToPx(14));
                    linearLayout2.setBackgroundColor(-15394786);
                    // The menu column has a fixed width of 170dp; the content container added
                    // later takes the rest of the row.
                    linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(activity.dpToPx(170), MATCH_PARENT));
                    ImageView imageView = new ImageView(activity);
                    imageView.setImageResource(R.drawable.monty_icon);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(activity.dpToPx(58), activity.dpToPx(58)));
                    linearLayout2.addView(imageView);
                    TextView textView = new TextView(activity);
                    textView.setText("LUMEN TUNES");
                    textView.setTextColor(ColorCompat.getColor(activity, R.color.ivory));
                    textView.setTextSize(14.0f);
                    textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                    activity.setTopMarginDp(textView, 4);
                    linearLayout2.addView(textView);
                    // Button labels are fixed here from polishUi, and the account label also from
                    // isSignedIn, at the moment the overlay is built.
                    activity.libraryButton = activity.createActionButton("▥  " + (activity.polishUi ? "Biblioteka" : "Library"));
                    activity.searchButton = activity.createActionButton("⌕  " + (!activity.polishUi ? "Search" : searchPl));
                    activity.allTracksButton = activity.createActionButton("≡  " + (activity.polishUi ? "Wszystkie utwory" : "All Tracks"));
                    activity.radioButton = activity.createActionButton("◉  Radio");
                    String accountLabel = activity.isSignedIn() ? "Account" : "Connect Account";
                    String accountLabelPl = activity.isSignedIn() ? "Konto" : "Połącz konto";
                    activity.accountButton = activity.createActionButton("TV  " + (activity.polishUi ? accountLabelPl : accountLabel));
                    // A 24dp gap separates the first button from the title; the buttons after it
                    // are spaced 4dp apart.
                    activity.setTopMarginDp(activity.libraryButton, 24);
                    activity.setTopMarginDp(activity.searchButton, 4);
                    activity.setTopMarginDp(activity.allTracksButton, 4);
                    activity.setTopMarginDp(activity.radioButton, 4);
                    activity.setTopMarginDp(activity.accountButton, 4);
                    linearLayout2.addView(activity.libraryButton);
                    linearLayout2.addView(activity.searchButton);
                    linearLayout2.addView(activity.allTracksButton);
                    linearLayout2.addView(activity.radioButton);
                    linearLayout2.addView(activity.accountButton);
                    View view2 = new View(activity);
                    // A spacer with zero height and weight 1 takes all spare vertical space. This
                    // pushes the language row and the now-playing button to the bottom of the
                    // menu.
                    view2.setLayoutParams(new LinearLayout.LayoutParams(1, 0, 1.0f));
                    linearLayout2.addView(view2);
                    LinearLayout linearLayout3 = new LinearLayout(activity);
                    linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout3.setGravity(Gravity.CENTER);
                    linearLayout3.setBackgroundColor(Color.TRANSPARENT);
                    linearLayout3.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, activity.dpToPx(42)));
                    activity.enButton = activity.createLanguageButton("EN");
                    activity.plButton = activity.createLanguageButton("PL");
                    linearLayout3.addView(activity.enButton);
                    linearLayout3.addView(activity.plButton);
                    // EN clicks run case 16 and PL clicks run case 17; both buttons share one
                    // FocusListener of kind 1.
                    activity.enButton.setOnClickListener(new MenuClickListener(activity, 16));
                    activity.plButton.setOnClickListener(new MenuClickListener(activity, 17));
                    FocusListener focusChangeListener = new FocusListener(activity, 1);
                    activity.enButton.setOnFocusChangeListener(focusChangeListener);
                    activity.plButton.setOnFocusChangeListener(focusChangeListener);
                    // Left and right focus moves between EN and PL. EN's left and PL's right point
                    // to themselves, so a D-pad press past either end of the row keeps focus in
                    // place.
                    activity.enButton.setNextFocusRightId(activity.plButton.getId());
                    activity.plButton.setNextFocusLeftId(activity.enButton.getId());
                    View view3 = activity.enButton;
                    view3.setNextFocusLeftId(view3.getId());
                    View view4 = activity.plButton;
                    view4.setNextFocusRightId(view4.getId());
                    activity.updateLanguageButtons();
                    activity.languageSwitch = linearLayout3;
                    linearLayout2.addView(linearLayout3);
                    // Starts disabled with placeholder text; its click is routed to case 10, which
                    // opens the now-playing panel for the current track.
                    activity.nowPlayingButton = activity.createActionButton(activity.polishUi ? "Nie odtwarza" : "Not playing");
                    activity.nowPlayingButton.setEnabled(false);
                    activity.nowPlayingButton.setTextSize(10.0f);
                    activity.nowPlayingButton.setMinHeight(activity.dpToPx(84));
                    activity.nowPlayingButton.setMaxLines(3);
                    activity.nowPlayingButton.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    activity.setTopMarginDp(activity.nowPlayingButton, 6);
                    linearLayout2.addView(activity.nowPlayingButton);
                    // The button for the current language is the vertical focus target: Down from
                    // Account and Up from Now Playing land on it. Both EN and PL go Up to Account
                    // and Down to Now Playing.
                    View view5 = activity.polishUi ? activity.plButton : activity.enButton;
                    activity.radioButton.setNextFocusDownId(activity.accountButton.getId());
                    activity.accountButton.setNextFocusUpId(activity.radioButton.getId());
                    activity.accountButton.setNextFocusDownId(view5.getId());
                    activity.enButton.setNextFocusUpId(activity.accountButton.getId());
                    activity.plButton.setNextFocusUpId(activity.accountButton.getId());
                    activity.enButton.setNextFocusDownId(activity.nowPlayingButton.getId());
                    activity.plButton.setNextFocusDownId(activity.nowPlayingButton.getId());
                    activity.nowPlayingButton.setNextFocusUpId(view5.getId());
                    // Menu codes: Library 5, Search 6, All Tracks 7, Radio 8, Account 9, Now
                    // Playing 10.
                    activity.libraryButton.setOnClickListener(new MenuClickListener(activity, 5));
                    activity.searchButton.setOnClickListener(new MenuClickListener(activity, 6));
                    activity.allTracksButton.setOnClickListener(new MenuClickListener(activity, 7));
                    activity.radioButton.setOnClickListener(new MenuClickListener(activity, 8));
                    activity.accountButton.setOnClickListener(new MenuClickListener(activity, 9));
                    activity.nowPlayingButton.setOnClickListener(new MenuClickListener(activity, 10));
                    linearLayout.addView(linearLayout2);
                    activity.contentContainer = new FrameLayout(activity);
                    activity.contentContainer.setBackgroundColor(-15263200);
                    // Width 0 with weight 1 lets the content container fill all the width left
                    // beside the menu column.
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, MATCH_PARENT, 1.0f);
                    activity.contentContainer.setLayoutParams(layoutParams2);
                    linearLayout.addView(activity.contentContainer);
                    activity.overlayLayer.addView(linearLayout);
                    viewGroup.addView(activity.overlayLayer);
                }
                // Runs on every entry to browse mode, not only after the overlay is first built.
                activity.updateLanguageButtons();
                // The library shows at once when tracks are already loaded, otherwise a loading
                // screen. loadCatalogue is called in both cases.
                if (activity.tracks.isEmpty()) {
                    activity.showLoading();
                } else {
                    activity.showLibrary();
                }
                activity.loadCatalogue();
                return;
            case 4:
                activity.switchLanguage(true);
                return;
            case 5:
                activity.showLibrary();
                return;
            case 6:
                // Without tracks, search opens no dialog and only asks for the catalogue to load.
                if (activity.tracks.isEmpty()) {
                    activity.loadCatalogue();
                    return;
                }
                EditText editText = new EditText(activity);
                // A single-line field, so the query is entered on one line.
                editText.setSingleLine(true);
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                editText.setHint(activity.polishUi ? "Tytuł utworu, kolekcja, kategoria…" : "Track title, collection, category…");
                // Kind 2 helper; its params are cast to DialogBuilder and filled before create.
                // The confirm button hands the EditText to DialogClickListener kind 1, and Cancel
                // gets no listener.
                AlertDialogHelper alertDialogHelper = new AlertDialogHelper(activity, 2);
                boolean polish = activity.polishUi;
                String searchTitle = polish ? "Szukaj w Lumen Tunes" : "Search Lumen Tunes";
                DialogBuilder dialogBuilder = (DialogBuilder) alertDialogHelper.params;
                dialogBuilder.title = searchTitle;
                dialogBuilder.view = editText;
                String searchLabel = !polish ? "Search" : searchPl;
                DialogClickListener dialogConfirmListener = new DialogClickListener(activity, editText, 1);
                dialogBuilder.positiveText = searchLabel;
                dialogBuilder.positiveListener = dialogConfirmListener;
                dialogBuilder.negativeText = !polish ? "Cancel" : cancelPl;
                alertDialogHelper.create().show();
                return;
            case 7:
                activity.showAllTracks(20);
                return;
            case 8:
                activity.showHome();
                return;
            case 9:
                // A signed-in account or a pending pairing session shows the account screen; only
                // with neither does a new pairing start.
                if (activity.isSignedIn() || activity.pairingSession != null) {
                    activity.showAccountScreen();
                    return;
                } else {
                    activity.startPairing();
                    return;
                }
            case 10:
                PlaybackController playbackController = activity.playbackController;
                if (playbackController != null) {
                    // updateCurrentTrack runs before currentTrack is read. Without a controller or
                    // a current track the click does nothing.
                    playbackController.updateCurrentTrack();
                    Track track2 = playbackController.currentTrack;
                    if (track2 != null) {
                        activity.showNowPlayingPanel(track2);
                        return;
                    }
                    return;
                }
                return;
            case 11:
                activity.playRandom();
                return;
            case 12:
                // Codes 12 and 18 skip back, 14 and 22 skip forward, and 13 and 23 toggle
                // playback.
                activity.skipTrack(-1);
                return;
            case 13:
                activity.togglePlayback();
                return;
            case 14:
                activity.skipTrack(1);
                return;
            case 15:
                PlaybackController playbackController2 = activity.playbackController;
                if (playbackController2 != null) {
                    playbackController2.updateCurrentTrack();
                    track = playbackController2.currentTrack;
                }
                if (track != null) {
                    // The dialog lists playlist titles in the order of activity.playlists.
                    ArrayList arrayList = activity.playlists;
                    String title = track.title;
                    boolean isSignedIn = activity.isSignedIn();
                    String addPrefix = "Dodaj „";
                    if (isSignedIn) {
                        // Signed in, the choices are the account playlists only. With none there
                        // is nothing to pick, so a long toast is shown instead.
                        if (arrayList.isEmpty()) {
                            // Only the signed-in path can end in this toast. In local mode the
                            // dialog always has at least the create entry.
                            Toast.makeText(activity, activity.polishUi ? "Brak playlist konta. Utwórz playlistę w witrynie Lumen Tunes." : "No account playlists yet. Create one on the Lumen Tunes website.", Toast.LENGTH_LONG).show();
                            return;
                        }
                        ArrayList arrayList2 = new ArrayList();
                        Iterator it = arrayList.iterator();
                        while (it.hasNext()) {
                            arrayList2.add(((PlaylistEntry) it.next()).title);
                        }
                        AlertDialogHelper alertDialogHelper2 = new AlertDialogHelper(activity, 2);
                        DialogBuilder dialogBuilder2 = (DialogBuilder) alertDialogHelper2.params;
                        StringBuilder sb = new StringBuilder();
                        if (!activity.polishUi) {
                            // addPrefix starts as the Polish opening quote and is swapped for the
                            // English one when polishUi is false.
                            addPrefix = "Add “";
                        }
                        sb.append(addPrefix);
                        // Title example: a track titled " Rain " gives Add “Rain” in English and
                        // Dodaj „Rain” in Polish.
                        sb.append(title.trim());
                        sb.append("”");
                        dialogBuilder2.title = sb.toString();
                        dialogBuilder2.items = (CharSequence[]) arrayList2.toArray(new String[0]);
                        // Signed-in picks go to DialogClickListener kind 0 together with the
                        // track.
                        dialogBuilder2.itemsListener = new DialogClickListener(activity, track, 0);
                        alertDialogHelper2.create().show();
                        return;
                    }
                    // Local mode: the last entry creates a new playlist
                    ArrayList arrayList3 = new ArrayList();
                    Iterator it2 = arrayList.iterator();
                    while (it2.hasNext()) {
                        arrayList3.add(((PlaylistEntry) it2.next()).title);
                    }
                    // The create entry is added last, so with two playlists the dialog has three
                    // items and index 2 is the create option. PlaylistDialogListener receives this
                    // full list, including that entry.
                    arrayList3.add(activity.polishUi ? "+ UTWÓRZ NOWĄ PLAYLISTĘ" : "+ CREATE NEW PLAYLIST");
                    AlertDialogHelper alertDialogHelper3 = new AlertDialogHelper(activity, 2);
                    DialogBuilder dialogBuilder3 = (DialogBuilder) alertDialogHelper3.params;
                    StringBuilder sb2 = new StringBuilder();
                    if (!activity.polishUi) {
                        addPrefix = "Add “";
                    }
                    sb2.append(addPrefix);
                    sb2.append(title.trim());
                    sb2.append("”");
                    dialogBuilder3.title = sb2.toString();
                    dialogBuilder3.items = (CharSequence[]) arrayList3.toArray(new String[0]);
                    dialogBuilder3.itemsListener = new PlaylistDialogListener(activity, arrayList3, track, 0);
                    alertDialogHelper3.create().show();
                    return;
                }
                return;
            case 16:
                activity.switchLanguage(false);
                return;
            case 17:
                activity.switchLanguage(true);
                return;
            case 18:
                activity.skipTrack(-1);
                return;
            case 19:
                activity.syncAccount(true);
                return;
            case 20:
                // Logout runs only through ResetDialogListener on the positive button; Cancel has
                // no listener.
                AlertDialogHelper alertDialogHelper4 = new AlertDialogHelper(activity, 2);
                boolean polishUi = activity.polishUi;
                String logoutTitle = polishUi ? "Wylogować ten telewizor?" : "Log out this TV?";
                DialogBuilder dialogBuilder4 = (DialogBuilder) alertDialogHelper4.params;
                dialogBuilder4.title = logoutTitle;
                dialogBuilder4.message = polishUi ? "Playlisty i historia konta znikną z tego telewizora do czasu ponownego połączenia. Dane konta w witrynie nie zostaną usunięte." : "Account playlists and history will disappear from this TV until it is paired again. Your web account data will not be deleted.";
                dialogBuilder4.negativeText = !polishUi ? "Cancel" : cancelPl;
                String logoutLabel = polishUi ? "Wyloguj" : "Log Out";
                ResetDialogListener logoutConfirmListener = new ResetDialogListener(activity);
                dialogBuilder4.positiveText = logoutLabel;
                dialogBuilder4.positiveListener = logoutConfirmListener;
                alertDialogHelper4.create().show();
                return;
            case 21:
                activity.startPairing();
                return;
            case 22:
                activity.skipTrack(1);
                return;
            case 23:
                activity.togglePlayback();
                return;
            case 24:
                // Case 24 acts on activity.player directly: a playing player is paused, otherwise
                // it is started after the checks below.
                q3.z_2 remoteSession = activity.player;
                if (remoteSession != null) {
                    if (remoteSession.isPlaying()) {
                        activity.player.pause();
                    } else {
                        // Before activity.player starts, the controller's own player is stopped if
                        // it should be playing. playWhenReady is refreshed from that player's
                        // isPlaying when one exists. When playWhenReady is true, ready is cleared
                        // and the player paused unless the controller is released.
                        PlaybackController playbackController3 = activity.playbackController;
                        if (playbackController3 != null) {
                            q3.z_2 remoteSession2 = playbackController3.player;
                            if (remoteSession2 != null) {
                                playbackController3.playWhenReady = remoteSession2.isPlaying();
                            }
                            if (playbackController3.playWhenReady) {
                                activity.playbackController.ready = false;
                                PlaybackController playbackController4 = activity.playbackController;
                                if (!playbackController4.released) {
                                    q3.z_2 remoteSession3 = playbackController4.player;
                                    if (remoteSession3 != null) {
                                        remoteSession3.pause();
                                    }
                                }
                            }
                        }
                        if (activity.player.getPlaybackState() == 1) {
                            activity.player.prepare();
                        }
                        activity.player.play();
                    }
                    return;
                }
                return;
            default:
                // Any code without a case, including out-of-range ones, opens the Lumen Tunes
                // website.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.lumentunes.example")));
                return;
        }
    }
}
