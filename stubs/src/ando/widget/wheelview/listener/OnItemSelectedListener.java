// Stand-in for ando wheelview's OnItemSelectedListener (library not served here).
package ando.widget.wheelview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
