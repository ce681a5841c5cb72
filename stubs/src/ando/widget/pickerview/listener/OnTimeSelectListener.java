// Stand-in for ando pickerview's OnTimeSelectListener (library not served here).
package ando.widget.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
