/*
 * Binds a list of promoted apps into rows with a logo, a name, a background image and a download
 * image, and opens the tapped app's Play Store page. RecyclerView creates rows with
 * onCreateViewHolder, fills them with onBindViewHolder and sizes the list with getItemCount. All
 * three read the list passed to the constructor. Binding also cycles through four looks by
 * position, so every fourth row repeats the same background, download image and name color.
 */
package melmelio.christmasphotoeditor.christmasphotoeditor.Splash_Exit.Adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pesonal.adsdk.MoreApp_Data;

import melmelio.christmasphotoeditor.christmasphotoeditor.R;

import java.util.ArrayList;
import java.util.List;

public class AppList_Adapter_splash_2 extends RecyclerView.Adapter<AppList_Adapter_splash_2.MyViewHolder> {
  
  
  private static LayoutInflater inflater = null;
  private Context context;
  
  /**
   * The constructor swaps in the caller's list itself, so rows and count always reflect that list.
   */
  List<MoreApp_Data> datalist = new ArrayList<>();
  
  
  public AppList_Adapter_splash_2(Context context, List<MoreApp_Data> datalist) {
    this.context = context;
    this.datalist = datalist;
  }
  
  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
    View view = LayoutInflater.from(parent.getContext()).inflate(
        R.layout.s_list_appstore_splash2, parent, false);
    return new MyViewHolder(view);
    
  }
  
  @Override
  public void onBindViewHolder(MyViewHolder holder,  int finalPosition) {
    
    holder.txt_explore_app_name.setText(datalist.get(finalPosition).getApp_name());
    holder.txt_explore_app_name.setSelected(true);
    // Glide fetches the logo off the main thread and shows the launcher icon as a placeholder
    // meanwhile.
    Glide.with(context).load(datalist.get(finalPosition).getApp_logo()).placeholder(R.mipmap.ic_launcher)
        .into(holder.img_explore_app_icon);
    
    // The anonymous listener captures finalPosition, the position given to this bind call, and
    // reads that entry when tapped.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        
        
        Uri uri = Uri.parse(datalist.get(finalPosition).getApp_packageName());
        // The package name is appended as text to the store URL's id parameter.
        Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + uri));
        // ActivityNotFoundException is thrown when no app can open the URL; the catch shows a
        // toast instead.
        try {
          context.startActivity(storeIntent);
        } catch (ActivityNotFoundException e) {
          Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
        
      }
    });
    
    // Position modulo 4 picks the look. For example, position 6 gives 6 % 4 = 2, so the seventh
    // row gets the third background, download image and name color. Each branch sets all three, so
    // a recycled row does not keep the previous row's theme.
    if (finalPosition % 4 == 0) {
      holder.ivToBack.setImageResource(R.drawable.s_ad_exit_back1);
      holder.download.setImageResource(R.drawable.s_ad_today_d_4);
      holder.txt_explore_app_name.setTextColor(Color.parseColor("#ff4569"));
    } else if (finalPosition % 4 == 1) {
      holder.ivToBack.setImageResource(R.drawable.s_ad_exit_back2);
      holder.download.setImageResource(R.drawable.s_ad_today_d_2);
      holder.txt_explore_app_name.setTextColor(Color.parseColor("#19d3d3"));
    } else if (finalPosition % 4 == 2) {
      holder.ivToBack.setImageResource(R.drawable.s_ad_exit_back3);
      holder.download.setImageResource(R.drawable.s_ad_today_d_3);
      holder.txt_explore_app_name.setTextColor(Color.parseColor("#895dd1"));
    } else if (finalPosition % 4 == 3) {
      holder.ivToBack.setImageResource(R.drawable.s_ad_exit_back4);
      holder.download.setImageResource(R.drawable.s_ad_today_d_6);
      holder.txt_explore_app_name.setTextColor(Color.parseColor("#00c468"));
    } else {
      return;
    }
    
    System.gc();
    
  }
  
  @Override
  public int getItemCount() {
    return datalist.size();
  }
  
  /**
   * Finds the four row views once per inflated row, so binding only updates their content.
   */
  public class MyViewHolder extends RecyclerView.ViewHolder {
    
    public ImageView img_explore_app_icon, ivToBack, download;
    public TextView txt_explore_app_name;
    public int position = getAdapterPosition();
    
    public MyViewHolder(View v) {
      super(v);
      
      img_explore_app_icon = v.findViewById(R.id.img_explore_app_icon);
      txt_explore_app_name = v.findViewById(R.id.txt_explore_app_name);
      ivToBack = v.findViewById(R.id.ivToBack);
      download = v.findViewById(R.id.download);
      
    }
    
  }
  
}
