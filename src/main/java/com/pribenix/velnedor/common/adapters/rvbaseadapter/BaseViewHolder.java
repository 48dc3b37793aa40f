/*
 * Implements a RecyclerView view holder that caches the row's child views by id, so each lookup by
 * id runs findViewById only the first time. Every setter finds its view through retrieveView,
 * changes it, and returns the holder itself. This lets a subclass's convert chain calls such as
 * setText(...).setVisible(...) on one row.
 */
package com.pribenix.velnedor.common.adapters.rvbaseadapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

/**
 * Description: BaseViewHolder
 */
public class BaseViewHolder extends RecyclerView.ViewHolder{

    private final String TAG = "BaseViewHolder";

    private final Context context;
    /**
     * Keyed by view id. The cache lives as long as the holder, so it stays valid while the holder
     * is reused for other items.
     */
    private final SparseArray<View> views;         //存放item view的键值对，避免多次调用findViewById
    private View convertView;                      //convert的view

    protected BaseViewHolder(Context context, View view) {
        super(view);

        this.context = context;
        this.views = new SparseArray<View>();
        this.convertView = view;
    }

    /**
     * 获取convertView
     * @return
     */
    public View getView(){
        return convertView;
    }

    /**
     * 获取ID获取控件
     * @param viewId
     * @return
     */
    public View getViewById(int viewId){
        return retrieveView(viewId);
    }

    /**
     * 从views获得存入的view，否则findViewById并缓存
     * @param viewId
     * @param <T>
     * @return
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T retrieveView(int viewId){
        View view = views.get(viewId);
        // A miss is stored as null, and SparseArray.get also returns null for a stored null, so an
        // id that is not in the row is searched again on every call.
        if(view == null){
            view = convertView.findViewById(viewId);
            views.put(viewId,view);
        }
        // The cast is unchecked. A view of the wrong type only fails with ClassCastException where
        // the caller assigns the result.
        return (T) view;
    }

    /**
     * 设置TextView的文本
     * @param viewId
     * @param value
     * @return
     */
    public BaseViewHolder setText(int viewId,CharSequence value){
        TextView view = retrieveView(viewId);
        view.setText(value);
        return this;
    }

    /**
     * 设置imageView的url
     * @param viewId
     * @param imageUrl imageUrl路径
     * @return
     */
    public BaseViewHolder setImageUrl(int viewId,String imageUrl){
        ImageView view = retrieveView(viewId);
        // Picasso loads the image asynchronously, so the picture may appear after this method
        // returns.
        Picasso.with(context).load(imageUrl).into(view);
        return this;
    }

    /**
     * imageView加载资源文件
     * @param viewId view的id
     * @param resId 资源文件
     * @return
     */
    public BaseViewHolder setImageResource(int viewId,int resId){
        ImageView view = retrieveView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /**
     * 设置view的可见性
     * @param viewId
     * @param visible
     * @return
     */
    public BaseViewHolder setVisible(int viewId,boolean visible){
        View view = retrieveView(viewId);
        // Hidden views use GONE rather than INVISIBLE, so they take up no space in the layout.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 设置链接形式，如果内容中包含网页，邮箱，地址，电话等自动有链接，点击进入对应联想逻辑
     *
     * @param viewId
     * @return
     */
    public BaseViewHolder linkify(int viewId){
        // Linkify.ALL turns web addresses, email addresses, phone numbers and map addresses in the
        // current text into links. It should be called after setText.
        Linkify.addLinks(((TextView) retrieveView(viewId)),
                Linkify.ALL);
        return this;
    }

    /**
     * 给某个view设置tag
     * @param viewId
     * @param object conver中获取的对象
     * @return
     */
    public BaseViewHolder setTag(int viewId, Object object){
        View view = retrieveView(viewId);
        view.setTag(object);
        return this;
    }

    /**
     * 获取某个view的tag中的值
     * @param viewId
     * @return viewId对应的tag值，没有返回null
     */
    public Object getTag(int viewId){
        View view = retrieveView(viewId);
        // Returns null both when the id is not in the row and when the view has no tag.
        return view == null ? null : view.getTag();
    }

    /**
     * 通过viewId设置view的点击事件
     * @param viewId
     * @param onClickListener
     * @return
     */
    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener onClickListener){
        // A null listener is ignored, so a listener set earlier on that view stays in place.
        if (onClickListener != null){
            retrieveView(viewId).setOnClickListener(onClickListener);
        }
        return this;
    }

    /**
     * 设置textview的左上角右下角等图片的隐藏显示
     * @param viewId
     * @param drawableOrientation 限定：LEFT, TOP, RIGHT,BOTTOM
     * @param isShow 是否显示
     * @return
     */
    public BaseViewHolder setTextViewDrawableVisible(int viewId,DrawableOrientation drawableOrientation,boolean isShow){
        TextView textView = retrieveView(viewId);
        Drawable drawable;
        switch (drawableOrientation){
            case LEFT:
                // getCompoundDrawables returns them in the order left, top, right, bottom,
                // matching indexes 0 to 3. The drawable reused here already has its bounds, which
                // setCompoundDrawables needs. Each case sets the other three sides to null.
                drawable = textView.getCompoundDrawables()[0];
                textView.setCompoundDrawables(isShow ? drawable : null,null,null,null);
                break;
            case TOP:
                drawable = textView.getCompoundDrawables()[1];
                textView.setCompoundDrawables(null,isShow ? drawable : null,null,null);
                break;
            case RIGHT:
                drawable = textView.getCompoundDrawables()[2];
                textView.setCompoundDrawables(null,null,isShow ? drawable : null,null);
                break;
            case BOTTOM:
                drawable = textView.getCompoundDrawables()[3];
                textView.setCompoundDrawables(null,null,null,isShow ? drawable : null);
                break;
        }
        return this;
    }

    public enum DrawableOrientation{
        LEFT, TOP, RIGHT,BOTTOM
    }

}
