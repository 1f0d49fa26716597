package org.lordator.mohsauc;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Custom ArrayAdapter that provides the AlgorithmActivity list with a custom layout.
 * UI controls found on a row are cached in a holder and reused when the row is recycled,
 * avoiding repeated findViewById() calls.
 */
public class AlgorithmListItemAdapter extends ArrayAdapter<AlgorithmListItem>
{
	Context context; 
    int layoutResourceId;    
    /**
     * getView indexes this array directly by position. It is the same array handed to the
     * superclass.
     */
    AlgorithmListItem[] data = null;
    
    /**
     * Constructor
     * @param context
     * @param layoutResourceId the layout of each item in the list
     * @param data the data backing up the list
     */
    public AlgorithmListItemAdapter(Context context, int layoutResourceId, AlgorithmListItem[] data) 
    {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }
    
    //used to toggle the more/less (? or -) button when user clicks it
    private View.OnClickListener btnToggleDescriptionClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            Button btn = (Button)v;
            ViewParent vp = v.getParent();
            // This walks up to the first LinearLayout ancestor of the button. That layout's child
            // at index 1 is taken to be the description, so the row layout must keep that child
            // order.
            while(!(vp instanceof LinearLayout))
            {
            	vp = vp.getParent();
            }
            ViewGroup vgParent = (ViewGroup)vp;
            TextView txtDescription = (TextView)vgParent.getChildAt(1);
            
            if(txtDescription.getVisibility() == View.VISIBLE)
            {
            	txtDescription.setVisibility(View.GONE);
            	btn.setText("?");
            }
            else
            {
            	txtDescription.setVisibility(View.VISIBLE);
            	btn.setText("-");
            }
    }};
    
    /**
     * Override of our superclass getView() that reuses the cached UI controls of recycled rows
     * and fills them with the data of the row at the given position.
     * @return View that has updated children containing updated data
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ListItemHolder holder = null;
       
        if(row == null)
        {
            // context must be an Activity, since its layout inflater is used. A plain Context
            // fails this cast.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            // Passing false applies the parent's layout params without attaching the row. The
            // ListView adds it itself.
            row = inflater.inflate(layoutResourceId, parent, false);
            
            holder = new ListItemHolder();
            holder.txtDescription = (TextView)row.findViewById(R.id.txtDescription);
            holder.txtTitle = (TextView)row.findViewById(R.id.txtTitle);
            holder.btnToggleDescription = (Button)row.findViewById(R.id.btnToggleDescription);
            holder.btnToggleDescription.setOnClickListener(btnToggleDescriptionClickListener);
            //bind the holder to the row
            row.setTag(holder);
        }
        else
        {
            holder = (ListItemHolder)row.getTag();
        }
        //retrieve the AlgorithmListItem for this row
        AlgorithmListItem item = data[position];
        holder.txtTitle.setText(item.title);
        // A recycled row starts collapsed, as a new row does
        holder.txtDescription.setVisibility(View.GONE);
        holder.btnToggleDescription.setText("?");
        
        if(item.description != null && !item.description.equalsIgnoreCase(""))
        {
	        holder.btnToggleDescription.setVisibility(View.VISIBLE);
	        // Descriptions are HTML. Embedded image names are mapped to bundled drawables below,
	        // and any other source yields no drawable.
	        holder.txtDescription.setText(Html.fromHtml(item.description, new Html.ImageGetter() {
	            public Drawable getDrawable(String source) {
	                int id;
	                if (source.equals("AreaH-Head-2@2x.png")){
	                    id = R.drawable.areah_head_2;
	                }
	                else if (source.equals("AreaH-Body@2x.png")){
	                    id = R.drawable.areah_body;
	                }
	                else if (source.equals("AreaM-Head@2x.png")){
	                    id = R.drawable.aream_head;
	                }
	                else if (source.equals("AreaM-Body@2x.png")){
	                    id = R.drawable.aream_body;
	                }
	                else if (source.equals("AreaL-Body@2x.png")){
	                    id = R.drawable.areal_body;
	                }
	                else
	                {
	                	return null;
	                }
	
	                Drawable d = context.getResources().getDrawable(id);
	            
	                // A Drawable needs bounds to be drawn inside the text. Intrinsic width and
	                // height keep the image at its natural size.
	                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
	            
	                return d;
	            }
	        }, null));
        }
        else
        {
          //there is no description for this list item, hide the toggle so the user cannot increase height of the item unecessarily
        	holder.btnToggleDescription.setVisibility(View.INVISIBLE);
        }
        return row;
    }        
    
    /**
     * Cache that saves reference to UI elements (children) of a list item view, which is recycled when it is scrolled off the screen
     */
    static class ListItemHolder
    {
        TextView txtDescription;
        TextView txtTitle;
        Button btnToggleDescription;
    }
}
