/*
 * Builds a titled list view: a title label on top and, below it, the given strings laid out two
 * per row when both fit the computed column width. Only the first five items are shown at first.
 * If there are more, an underlined button under the list rebuilds it with every item, and because
 * the rebuild clears the container, the button disappears. buildItems is the one place where rows
 * are made. It is called from the constructor and from the button listener, and it reads
 * columnWidth, columnSpacing, sideMargin and e, which the constructor must set before the first
 * call.
 */
package com.unionpay.uppay.g;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.unionpay.uppay.util.a;
import com.unionpay.uppay.util.d;
import com.unionpay.uppay.util.i;
import com.unionpay.uppay.util.m;

/**
 * 一个包含标题和列表的视图
 */
public final class aa extends RelativeLayout
{
    /**
     * 创建一个标题并将列表中的文字分列显示(如果列表多于五项，先隐藏其余项目)
     * 
     * @param context 上下文
     * @param title 标题
     * @param items 列表
     */
    public aa(Context context, String title, String items[])
    {
        super(context);
        this.title = title;
        this.e = items;
        sideMargin = d.a(30);   // 左右边距
        columnSpacing = d.a(50);        // 列间距
        // Worked example: if a.a returned 720 and d.a returned 30, 50 and 20 unchanged,
        // columnWidth = (720 - 60 - 50 - 20) / 2 = 295.
        columnWidth = (a.a((Activity) context) - sideMargin * 2 - columnSpacing - d.a(20)) / 2; // 列宽=(屏幕宽-左右边距-列间距-首颁距离)/2

        ad titleView = new ad(context, 18, Color.BLACK, this.title);
        LayoutParams titleParam = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        titleParam.leftMargin = d.a(20);
        // Id 10030 lets the item block be placed below the title.
        titleView.setId(10030);
        addView(titleView, titleParam);

        // When items is null, only the title is added and no list or button is built.
        if (this.e != null)
        {
            final RelativeLayout titledItemsLayout = new RelativeLayout(context);
            LayoutParams titledItemsParams = new LayoutParams(LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT);
            titledItemsParams.addRule(RelativeLayout.BELOW, 10030);
            titledItemsParams.topMargin = d.b(10);
            addView(titledItemsLayout, titledItemsParams);
            // With 8 items, origSize is 5 and three items wait behind the button. With 3 items
            // there is no button.
            final int origSize = Math.min(this.e.length, 5); // 先取列表的前五个
            f = buildItems(origSize, context);
            titledItemsLayout.addView(f);
            if (this.e.length > origSize) // 如果列表多于五个，显示一个展开全部项目的按钮
            {
                Button button = new Button(context);
                button.setText(m.aI);
                button.setTextSize(d.c(16));
                button.setBackgroundColor(Color.TRANSPARENT);
                button.setTextColor(i.a(new int[] { 0xff126baa, 0xffff0000 }));
                button.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                // 10031 is the id that buildItems gives every list layout, so the button sits
                // under the list.
                pa.addRule(RelativeLayout.BELOW, 10031);
                pa.topMargin = d.b(-5);
                pa.leftMargin = d.a(20);
                button.setLayoutParams(pa);
                titledItemsLayout.addView(button);
                final Activity activity = (Activity) getContext();
                // 点击之后列表显示所有项目
                button.setOnClickListener(new OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        // Clearing the container also removes the button, so the expanded list
                        // cannot be collapsed. f now points at the new full layout.
                        titledItemsLayout.removeAllViews();
                        f = buildItems(e.length, activity);
                        titledItemsLayout.addView(f);
                    }
                });
            }
        }
    }

    /**
     * Measures the text's bounds with the item view's own paint, so the width that is compared
     * matches how that view draws it.
     */
    private static int textWidth(String text, TextPaint textPaint)
    {
        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect);
        return rect.width();
    }

    /**
     * Builds the first count items in two columns with ids 10015 + index. Two neighbours share a
     * row only if each fits in width columnWidth; otherwise the left one gets its own row. If e is
     * null, the layout is returned empty and without margins.
     */
    private RelativeLayout buildItems(int count, Context context)
    {
        RelativeLayout layout = new RelativeLayout(context);
        layout.setId(10031);
        if (e != null)
        {
            // Each pass uses up to two items. i is advanced inside the body for the right column
            // and rolled back when the pair does not fit.
            for (int i = 0; i < count; ++i)
            {
                ad aView = new ad(getContext(), 16, 0xff898788,
                        e[i]);
                aView.setSingleLine();
                aView.setId(10015 + i);

                TextPaint textPaint = aView.getPaint();
                int aWidth = textWidth(e[i], textPaint);

                if (i > 0)
                {
                    LayoutParams aLayoutParam = new LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    // Each left item after the first goes below id - 1, the last item of the
                    // previous row, whether that row held one item or two.
                    aLayoutParam.addRule(RelativeLayout.BELOW, aView.getId() - 1);
                    aLayoutParam.topMargin = d.b(5);
                    aLayoutParam.bottomMargin = d.b(5);

                    aView.setLayoutParams(aLayoutParam);
                }
                layout.addView(aView);

                // Trace with three short items: i=0 places item 0; ++i makes 1, which pairs to its
                // right; the loop's ++i makes 2, placed below 10016; then ++i makes 3, which is
                // not below count, so item 2 stays alone.
                if (++i < count)
                {
                    String bText = e[i];

                    // 两项都不超过列宽时并排显示，否则下一项另起一行
                    if (aWidth <= columnWidth
                            && textWidth(bText, textPaint) <= columnWidth)
                    {
                        aView.setWidth(columnWidth);

                        ad bView = new ad(getContext(), 16, 0xff898788,
                                bText);
                        bView.setId(10015 + i);

                        LayoutParams bLayoutParam = new LayoutParams(
                                LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT);
                        // For the first pair, i is 1 and the right item needs no rule. Later right
                        // items go below id - 2, the same previous-row item that their left
                        // partner is below.
                        if (i > 1)
                        {
                            bLayoutParam.addRule(RelativeLayout.BELOW,
                                    bView.getId() - 2);
                            bLayoutParam.topMargin = d.b(5);
                            bLayoutParam.bottomMargin = d.b(5);
                        }
                        // Shifts the right item by one column plus the spacing, which lines up
                        // because aView was just fixed to columnWidth.
                        bLayoutParam.leftMargin = columnWidth + columnSpacing;
                        bView.setLayoutParams(bLayoutParam);

                        bView.setWidth(columnWidth);
                        layout.addView(bView);
                    }
                    else
                    {
                        // Rolling back makes the next pass start a new row with this item. For
                        // example, if item 0 is too wide, item 1 starts row two below 10015.
                        --i;
                    }
                }
            }

            // The margins apply only when items exist. With null items the layout is returned
            // bare.
            LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = sideMargin;
            layoutParams.rightMargin = sideMargin;
            layout.setLayoutParams(layoutParams);
        }
        return layout;
    }

    private int sideMargin = 0; // 左右边距

    private String title;
    /**
     * e holds every item. f is the list layout currently shown and is replaced when the list is
     * expanded.
     */
    String[] e;
    ViewGroup f;

    private int columnWidth; // 列宽
    private int columnSpacing = 0; // 列间距
}
