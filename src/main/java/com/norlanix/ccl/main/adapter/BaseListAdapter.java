/*
 * Feeds a sectioned list from sectionList, whose entries are Pairs holding a section name and a
 * List of HashMap rows. Every flat position counts rows across the sections in order, and each
 * lookup walks the sections adding up their sizes. Rows get a logo decoded from local storage, a
 * name and a checkbox state. Section headers show the upper-cased first letter of the section
 * name. Subclasses replace getItemView and bindPinnedHeader while keeping the position arithmetic.
 */
package com.norlanix.ccl.main.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlanix.ccl.R;
import com.norlanix.ccl.base.utils.AppConstants;
import com.norlanix.ccl.view.SectionListAdapter;
import com.norlanix.util.ScreenUtils;
import com.norlanix.util.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * ListView 适配。用于 子类实现
 * 
 */
public class BaseListAdapter extends SectionListAdapter {
    /**
     * Index 1 is the logo path, index 2 the display name and index 3 the "true"/other selection
     * flag; this order differs from BankListAdapter.keys.
     */
    public static final String[] keys = { "id", "logo", "name", "is_selected" };

    // 存储数据
    protected ArrayList sectionList;

    // 上下文
    protected Activity activity;

    // 布局文件填充
    public LayoutInflater inflater;

    // 资源解析器
    protected Resources resources;

    public BaseListAdapter(Activity activity, ArrayList sectionList) {
        this.sectionList = sectionList;
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.resources = activity.getResources();
    }

    /*
     * 获取 部分 关键字项的 位置。 若没有返回 -1
     * 
     * @ 部分 名称
     */
    public final int getPositionForSectionName(String section) {
        // Returns the flat position of the named section's first row, matching names
        // case-insensitively. For example, with sections "A" (3 rows) and "B" (2 rows), "b" gives
        // 3. An unknown name gives -1.
        int offset = 0;

        for (int i = 0, len = this.sectionList.size(); i < len; i++) {
            if (section.equalsIgnoreCase("" + ((Pair) this.sectionList.get(i)).first)) {
                return offset;
            }
            offset += ((List) ((Pair) this.sectionList.get(i)).second).size();
        }

        return -1;
    }

    /*
     * 各项视图数据填充
     * 
     * @ 当前行位置
     * 
     * @ 布局文件中分类标识视图
     */
    @Override
    public View getItemView(int position, View convertView) {
        // Rows reuse convertView, and every field is set again below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_titlelistview_checkbox,
                    null);
        }
        TextView textView = (TextView) convertView
                .findViewById(R.id.text_item_titlelistview);

        final ImageView logoView = (ImageView) convertView
                .findViewById(R.id.imageview_item_titlelistview);

        HashMap map = (HashMap) getItem(position);

        // 填充logo
        final String logoUrl = (String) (map.get(keys[1]));

        // The logo value loses its first character and its extension, for example "/logos/b1.png"
        // becomes "logos/b1". The value must contain a dot after index 0, or substring throws.
        String imgPath = StorageUtils.getRootPath().concat(AppConstants.imagesDir)
                .concat(logoUrl.substring(1, logoUrl.lastIndexOf(".")));

        if (imgPath != null && imgPath.length() > 0) {
            File imgFile = new File(imgPath);
            if (imgFile != null && imgFile.exists()) {
                final BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inJustDecodeBounds = false;
                opt.inDither = false;
                opt.inPurgeable = true;
                opt.inInputShareable = true;
                opt.inTempStorage = new byte[32 * 1024];
                opt.inSampleSize = 4;

                Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
                if (bitmap != null) {
                    DisplayMetrics dm = ScreenUtils.getDisplayMetrics(this.activity);
                    ViewGroup.LayoutParams params = logoView.getLayoutParams();
                    int originalWidth = bitmap.getWidth();
                    int originalHeigth = bitmap.getHeight();
                    // On screens narrower than 480 pixels the logo is shown at two thirds of its
                    // pixel size, for example 90x60 becomes 60x40; otherwise it is shown at full
                    // size.
                    if (dm.widthPixels < 480) {   // 屏幕分辨率小于480时  
                        params.width = (int)(originalWidth/1.5);
                        params.height = (int)(originalHeigth/1.5);
                    } else {
                        params.width = bitmap.getWidth();
                        params.height = bitmap.getHeight();
                    }
                    logoView.setLayoutParams(params);
                }
                BitmapDrawable bg = new BitmapDrawable(bitmap);
                logoView.setBackgroundDrawable(bg);
            }
        }

        textView.setText((CharSequence) map.get(keys[2]));

        // 填充是否选择
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.icon_item_titlelistview);

        // is_selected must be a non-null String here, because it is cast and equals is called on
        // it. Only "true" selects the checkbox.
        if (((String) map.get(keys[3])).equals("true")) {
            checkBox.setSelected(true);
        }
        else {
            checkBox.setSelected(false);
        }

        return convertView;
    }

    /*
     * 填充部分标注
     * 
     * @ 布局文件中分类标识视图
     * 
     * @ 标注填充部分位置
     */
    @Override
    public void bindPinnedHeader(View header, int position) {
        TextView label = (TextView) header.findViewById(R.id.header_titlelistview);
        String title = getSections()[getSectionForPosition(position)].toString();
        if (title != null && title.length() > 0) {
            // A section name beginning with "我" is shown whole; any other shows only its first
            // character, upper-cased.
            label.setText(!title.startsWith("我") ? ""
                    + Character.toUpperCase(title.charAt(0)) : title);
        }
    }

    /*
     * 填充部分标注
     * 
     * @ 布局文件中分类标识视图
     * 
     * @ 标注填充部分位置
     * 
     * @ 显示标注部分
     */
    @Override
    protected final void bindSectionHeader(View view, int position, boolean isGoneHeaderText) {
        // A true flag shows the header and false hides it. The header shows only the upper-cased
        // first character, with no "我" exception. A subclass cannot change this, because the
        // method is final.
        if (isGoneHeaderText) {
            view.findViewById(R.id.header_item_titlelistview).setVisibility(View.VISIBLE);

            TextView label = (TextView) view.findViewById(R.id.header_titlelistview);
            String title = getSections()[getSectionForPosition(position)].toString();
            if (title != null && title.length() > 0) {
                label.setText(""
                        + Character.toUpperCase(title.charAt(0)));
            }
        }
        else {
            view.findViewById(R.id.header_item_titlelistview).setVisibility(View.GONE);
        }
    }

    // 是否有选中项
    public final boolean hasSelectedItem() {
        List itemList;
        HashMap item;

        // Scans every row of every section and stops at the first flag equal to "true". Each flag
        // must be a non-null String.
        for (int i = 0, sectionLen = sectionList.size(); i < sectionLen; i++) {
            itemList = ((List) ((Pair) this.sectionList.get(i)).second);
            for (int j = 0, itemLen = itemList.size(); j < itemLen; j++) {
                item = ((HashMap) itemList.get(j));
                if (((String) item.get(keys[3])).equals("true")) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public int getCount() {
        int len = 0;
        // The count is the sum of all section sizes; for sections of 3 and 2 rows it is 5.
        for (int i = 0, size = this.sectionList.size(); i < size; i++) {
            len += ((List) ((Pair) this.sectionList.get(i)).second).size();
        }
        return len;
    }

    @Override
    public Object getItem(int position) {
        int offset = 0;
        // Finds the section whose range holds the position and returns the row at the offset
        // within it. With sizes 3 and 2, position 4 falls in the second section at index 1.
        // Positions outside 0..count-1 give null.
        for (int i = 0, size = this.sectionList.size(); i < size; i++) {
            if (position >= offset
                    && (position < (offset + (((List) ((Pair) this.sectionList.get(i)).second).size())))) {
                return ((List) ((Pair) this.sectionList.get(i)).second).get(position
                        - offset);
            }
            offset += ((List) ((Pair) this.sectionList.get(i)).second).size();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPositionForSection(int sec) {
        // Out-of-range section indices are clamped to the first or last section. With no sections
        // the loop never runs and 0 is returned.
        if (sec < 0) {
            sec = 0;
        }
        if (sec >= this.sectionList.size()) {
            sec = this.sectionList.size() - 1;
        }
        int offset = 0;
        for (int i = 0, size = this.sectionList.size(); i < size; i++) {
            if (sec == i) {
                return offset;
            }
            offset += ((List) ((Pair) this.sectionList.get(i)).second).size();
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int pos) {
        int offset = 0;
        // Uses the same range walk as getItem but returns the section index. A position past the
        // end gives -1, which would break callers that index getSections with it.
        for (int i = 0, size = this.sectionList.size(); i < size; i++) {
            if (pos >= offset
                    && (pos < (offset + (((List) ((Pair) this.sectionList.get(i)).second).size())))) {
                return i;
            }
            offset += ((List) ((Pair) this.sectionList.get(i)).second).size();
        }
        return -1;
    }

    /*
     * 获取全部分类
     */
    @Override
    public Object[] getSections() {
        // Each Pair's first value must be a String, because it is cast here.
        String[] sections = new String[this.sectionList.size()];
        for (int i = 0, size = this.sectionList.size(); i < size; i++) {
            sections[i] = (String) ((Pair) this.sectionList.get(i)).first;
        }
        return sections;
    }
}
