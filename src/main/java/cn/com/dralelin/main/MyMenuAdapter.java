/*
 * Shows menu entries as rows of icon and title, highlighting the row at selectedPosition with a
 * background and black text.
 */
package cn.com.dralelin.main;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class MyMenuAdapter extends ArrayAdapter<MemuBean> {
	/**
	 * Static, so one highlight is shared by every instance; -1 matches no row, since positions
	 * start at 0.
	 */
	public static int selectedPosition= -1;
	
    private final LayoutInflater mInflater;

    public MyMenuAdapter(Context context, List<MemuBean> apps) {
        super(context, 0, apps);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MemuBean entry = getItem(position);

        if(convertView==null){
        	convertView = mInflater.inflate(R.layout.item_menu, parent, false);
        }
        final ImageView imageView = (ImageView) convertView.findViewById(R.id.item_image);
        imageView.setBackgroundResource(entry.getIcon());
        
        final TextView textView = (TextView) convertView.findViewById(R.id.item_text);
        textView.setText(entry.getTitle());

        // Both branches set the background and the text colour, because a recycled row may still
        // carry another row's highlight.
        if(position==selectedPosition){
        	convertView.setBackgroundResource(R.drawable.memu);
        	textView.setTextColor(Color.BLACK);
        }else{
        	 convertView.setBackgroundDrawable(null);
        	textView.setTextColor(Color.WHITE);
        }
        return convertView;
    }

    
}
