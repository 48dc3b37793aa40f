/*
 * Holds display settings for a LinearLayout: a circle size, a text size, a list of colour ints and
 * a matching list of strings, each set and read through its own setter and getter pair. The
 * constructors only pass their arguments to LinearLayout and keep the context.
 */
package com.pribenix.velnedor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class CircleColorListView extends LinearLayout {

    private Context mContext;
    private int mCircleSize;
    private int mTextSize;
    /**
     * The list is held by reference, so changes the caller makes to it after calling the setter
     * are visible through the getter.
     */
    private ArrayList<Integer>mColorList;
    private ArrayList<String> mColorText;


    public CircleColorListView(Context context) {
        super(context);
        mContext=context;
        

    }

    public CircleColorListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
    }

    public CircleColorListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
    }

    public void show(){
        if(mColorList==null){

        }
    }

    public int getCircleSize() {
        return mCircleSize;
    }

    public void setCircleSize(int circleSize) {
        this.mCircleSize = circleSize;
    }

    public int getTextSize() {
        return mTextSize;
    }

    public void setTextSize(int textSize) {
        this.mTextSize = textSize;
    }

    public ArrayList<Integer> getColorList() {
        return mColorList;
    }

    /**
     * Passing null is accepted and stored as is; the getter then returns null.
     */
    public void setColorList(ArrayList<Integer> colorList) {
        this.mColorList = colorList;
    }


    public ArrayList<String> getColorText() {
        return mColorText;
    }

    public void setColorText(ArrayList<String> colorText) {
        this.mColorText = colorText;
    }
}
