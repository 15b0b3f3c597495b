/*
 * Shows a calendar as a dialog docked to the bottom of the screen and reports the picked dates
 * through a listener. Callers set single or multiple selection and the listener, then show it.
 * When the view is built, the selection mode is copied into the calendar view. A submit reads the
 * selected dates, passes them on and closes the dialog, while cancel closes it without calling the
 * listener.
 */
package com.seldetor.RNViews.Calendar;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.galritix.calendarlibrary.view.VerticalCalendarView;
import com.seldetor.R;
import com.seldetor.Utils.UIUtils;

import java.util.Date;

/**
 *   时间选择弹窗
 * */
public class ChooseDateDialogFragment extends DialogFragment implements View.OnClickListener {

    VerticalCalendarView calendarView;
    /**
     * Read only in initView, so setAllowMultiple must be called before the view is created to take
     * effect.
     */
    public boolean isAllowMultiple = true;  //是否能选择多个时间

    //统一的回调接口对象
    private DialogDismissListener dismissListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("zp_test","onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);

        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            //获取当前Activity所在的窗体
            //设置Dialog的宽高
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Integer math multiplies before dividing, so a 1920-pixel screen gives a 1440-pixel
            // dialog.
            params.height = UIUtils.getScreenHeight(getActivity()) * 3 / 4;
            params.gravity = Gravity.BOTTOM;
            //设置Dialog的动画
            params.windowAnimations = R.style.AnimBottom;
            //将属性设置给窗体
            window.setAttributes(params);
            // An empty ColorDrawable is transparent and replaces the default dialog background, so
            // the layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable());
        }

        View contentView = inflater.inflate(R.layout.dialog_choose_date, container, false);
        initView(contentView);
        initData();
        return contentView;
    }

    private void initView(View vRoot) {
        calendarView = vRoot.findViewById(R.id.calendar);
        calendarView.isAllowMultiple = isAllowMultiple;
        calendarView.setSelectedListener(new VerticalCalendarView.DateSelectedListener() {
            @Override
            public void onSelect() {

            }

            @Override
            public void onUnSelect() {

            }

            @Override
            public void onCancel() {
                dismiss();
            }

            @Override
            public void onSubmit() {
                // The listener is looked up at submit time, so it can be set after show; with no
                // listener or a null date array, the dialog just closes.
                if (dismissListener != null) {
                    String[] array = calendarView.getSelectedDate();
                    if (array != null) {
                        // The start and end Date arguments are always passed as null; only the
                        // string array carries the selection.
                        dismissListener.onClickSubmit(null, null,array);
                    }
                }
                dismiss();
            }
        });
    }


    public void setAllowMultiple(boolean allowMultiple) {
        isAllowMultiple = allowMultiple;
    }

    private void initData() {

    }

    @Override
    public void onClick(View view) {

    }


    //对外提供能设置点击回调的函数
    public void setDismissListener(DialogDismissListener listener) {
        this.dismissListener = listener;
    }

    //对外提供的dialogFragment消失时的回调接口
    public interface DialogDismissListener {
        void onClickSubmit(Date start, Date end, String[] array);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
