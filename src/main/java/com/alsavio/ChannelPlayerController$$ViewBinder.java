/*
 * Connects each view that ChannelPlayerController uses to its field once the layout is inflated,
 * and sends clicks from the control buttons and keypad cells to the controller's single
 * onViewClicked handler. bind looks up each view by resource id in the source through the
 * ButterKnife finder, casts it to the field's declared type and stores it on the target. For
 * clickable views it also installs a DebouncingOnClickListener. unbind sets the same fields back
 * to null. bind has to run before any controller code reads these fields, and the controller calls
 * ButterKnife.bind in initView before it uses them.
 */
package com.alsavio;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennofen.play.R;

/**
 * The type parameter accepts ChannelPlayerController or any subclass, so subclasses that inherit
 * these package-visible fields can use the same binder.
 */
public class ChannelPlayerController$$ViewBinder<T extends ChannelPlayerController> implements ButterKnife.ViewBinder<T> {

    /**
     * source is the object searched for ids (initView passes its inflated layout root).
     * findRequiredView treats each id as mandatory and uses the description text to name the
     * field, and the method if there is one, when the view is missing.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // This one local is reused for every clickable view, so the lookup that fills a field is
        // the same View that receives the listener.
        View view;
        // The description names both the field and onViewClicked because this id is used twice:
        // once as a field and once as a click source.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // The debouncing listener ignores a second click that arrives before the first has
        // finished dispatching, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked View is passed through unchanged, and onViewClicked switches on its
                // id to decide what the click does.
                target.onViewClicked(v);
            }
        });
        // The header text is bound as a field only and has no listener; castView converts the
        // found view to the field's TypefaceTextView type.
        target.tvHeader = finder.castView(finder.findRequiredView(source, R.id.tv_header, "field 'tvHeader'"), R.id.tv_header, "field 'tvHeader'");
        // The channel up and down buttons follow the same pattern as the back button: a field plus
        // a listener that forwards to onViewClicked.
        view = finder.findRequiredView(source, R.id.iv_channel_up, "field 'ivChannelUp' and method 'onViewClicked'");
        target.ivChannelUp = finder.castView(view, R.id.iv_channel_up, "field 'ivChannelUp'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_channel_down, "field 'ivChannelDown' and method 'onViewClicked'");
        target.ivChannelDown = finder.castView(view, R.id.iv_channel_down, "field 'ivChannelDown'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The channel-number button opens and closes the keypad panel through onViewClicked, so it
        // needs the listener as well as the field.
        view = finder.findRequiredView(source, R.id.iv_channel_number, "field 'ivChannelNumber' and method 'onViewClicked'");
        target.ivChannelNumber = finder.castView(view, R.id.iv_channel_number, "field 'ivChannelNumber'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Although it is stored in a field named like an image, this view is typed TextView on the
        // controller, and castView uses that declared type.
        view = finder.findRequiredView(source, R.id.iv_video_quality, "field 'ivVideoQuality' and method 'onViewClicked'");
        target.ivVideoQuality = finder.castView(view, R.id.iv_video_quality, "field 'ivVideoQuality'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The channel-list toggle is the last header button. Each of the six header buttons,
        // starting with back, gets the same forwarding listener.
        view = finder.findRequiredView(source, R.id.iv_channel_list, "field 'ivChannelList' and method 'onViewClicked'");
        target.ivChannelList = finder.castView(view, R.id.iv_channel_list, "field 'ivChannelList'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // From here through the cast page, the views are display targets only: containers, the
        // channel ListView, the media route button, the poster and the cast text. None of them
        // gets a click listener.
        target.llChannelList = finder.castView(finder.findRequiredView(source, R.id.ll_channel_list, "field 'llChannelList'"), R.id.ll_channel_list, "field 'llChannelList'");
        target.rlChannelPlayerController = finder.castView(finder.findRequiredView(source, R.id.rl_channel_player_controller, "field 'rlChannelPlayerController'"), R.id.rl_channel_player_controller, "field 'rlChannelPlayerController'");
        target.rlChannelInputNumber = finder.castView(finder.findRequiredView(source, R.id.rl_channel_input_number, "field 'rlChannelInputNumber'"), R.id.rl_channel_input_number, "field 'rlChannelInputNumber'");
        target.lvChannels = finder.castView(finder.findRequiredView(source, R.id.lv_channels, "field 'lvChannels'"), R.id.lv_channels, "field 'lvChannels'");
        // The media route button is bound like any other view here. The controller's initView then
        // hands it to the Cast button factory.
        target.btMediaRoute = finder.castView(finder.findRequiredView(source, R.id.bt_media_route, "field 'btMediaRoute'"), R.id.bt_media_route, "field 'btMediaRoute'");
        target.ivPoster = finder.castView(finder.findRequiredView(source, R.id.iv_poster, "field 'ivPoster'"), R.id.iv_poster, "field 'ivPoster'");
        target.tvConnectTo = finder.castView(finder.findRequiredView(source, R.id.tv_connect_to, "field 'tvConnectTo'"), R.id.tv_connect_to, "field 'tvConnectTo'");
        target.rlChromeCastPage = finder.castView(finder.findRequiredView(source, R.id.rl_chrome_cast_page, "field 'rlChromeCastPage'"), R.id.rl_chrome_cast_page, "field 'rlChromeCastPage'");
        // The twelve keypad cells (ten digits, delete and enter) each get a field and a forwarding
        // listener. onViewClicked appends a digit, clears the typed number or submits it.
        view = finder.findRequiredView(source, R.id.fl_one, "field 'flOne' and method 'onViewClicked'");
        target.flOne = finder.castView(view, R.id.fl_one, "field 'flOne'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.fl_two, "field 'flTwo' and method 'onViewClicked'");
        target.flTwo = finder.castView(view, R.id.fl_two, "field 'flTwo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.fl_three, "field 'flThree' and method 'onViewClicked'");
        target.flThree = finder.castView(view, R.id.fl_three, "field 'flThree'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.fl_four, "field 'flFour' and method 'onViewClicked'");
        target.flFour = finder.castView(view, R.id.fl_four, "field 'flFour'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.fl_five, "field 'flFive' and method 'onViewClicked'");
        target.flFive = finder.castView(view, R.id.fl_five, "field 'flFive'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.fl_six, "field 'flSix' and method 'onViewClicked'");
        target.flSix = finder.castView(view, R.id.fl_six, "field 'flSix'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.fl_seven, "field 'flSeven' and method 'onViewClicked'");
        target.flSeven = finder.castView(view, R.id.fl_seven, "field 'flSeven'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.fl_eight, "field 'flEight' and method 'onViewClicked'");
        target.flEight = finder.castView(view, R.id.fl_eight, "field 'flEight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.fl_nine, "field 'flNine' and method 'onViewClicked'");
        target.flNine = finder.castView(view, R.id.fl_nine, "field 'flNine'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Zero is bound after nine. Every keypad cell shares the same handler, so binding order
        // has no effect on behaviour.
        view = finder.findRequiredView(source, R.id.fl_zero, "field 'flZero' and method 'onViewClicked'");
        target.flZero = finder.castView(view, R.id.fl_zero, "field 'flZero'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Delete is routed like the digit cells. Its handling inside onViewClicked clears the
        // whole typed number.
        view = finder.findRequiredView(source, R.id.fl_delete, "field 'flDelete' and method 'onViewClicked'");
        target.flDelete = finder.castView(view, R.id.fl_delete, "field 'flDelete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Enter is the only keypad cell whose handler leaves early, after trying to open the typed
        // channel.
        view = finder.findRequiredView(source, R.id.fl_enter, "field 'flEnter' and method 'onViewClicked'");
        target.flEnter = finder.castView(view, R.id.fl_enter, "field 'flEnter'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The header bar and the number field come last and have no listeners. The number field
        // displays the digits typed on the keypad.
        target.headerBar = finder.castView(finder.findRequiredView(source, R.id.header_bar, "field 'headerBar'"), R.id.header_bar, "field 'headerBar'");
        target.etChannelNumber = finder.castView(finder.findRequiredView(source, R.id.et_channel_number, "field 'etChannelNumber'"), R.id.et_channel_number, "field 'etChannelNumber'");
    }

    /**
     * Sets to null every field that bind assigned, in the same order. The click listeners
     * installed on the views are not removed here.
     */
    @Override
    public void unbind(T target) {
        // After this runs, any controller method that touches these fields would find them null.
        target.ivBack = null;
        target.tvHeader = null;
        target.ivChannelUp = null;
        target.ivChannelDown = null;
        target.ivChannelNumber = null;
        target.ivVideoQuality = null;
        target.ivChannelList = null;
        target.llChannelList = null;
        target.rlChannelPlayerController = null;
        target.rlChannelInputNumber = null;
        target.lvChannels = null;
        target.btMediaRoute = null;
        target.ivPoster = null;
        target.tvConnectTo = null;
        target.rlChromeCastPage = null;
        target.flOne = null;
        target.flTwo = null;
        target.flThree = null;
        target.flFour = null;
        target.flFive = null;
        target.flSix = null;
        target.flSeven = null;
        target.flEight = null;
        target.flNine = null;
        target.flZero = null;
        target.flDelete = null;
        target.flEnter = null;
        target.headerBar = null;
        target.etChannelNumber = null;
    }
}
