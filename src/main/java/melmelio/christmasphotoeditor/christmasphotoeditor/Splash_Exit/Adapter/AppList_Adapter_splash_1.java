/*
 * Shows a scrolling list of promoted apps, each row with a name and a logo, and opens the store
 * page of the app that is tapped. The adapter keeps the given context and list. RecyclerView calls
 * onCreateViewHolder to inflate a row, onBindViewHolder to fill it by position, and getItemCount
 * to size the list. A tap builds a Play Store web URL from the entry's package name and starts a
 * view intent; if nothing can handle it, a toast is shown instead.
 */
package melmelio.christmasphotoeditor.christmasphotoeditor.Splash_Exit.Adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pesonal.adsdk.MoreApp_Data;

import melmelio.christmasphotoeditor.christmasphotoeditor.R;

import java.util.ArrayList;
import java.util.List;

public class AppList_Adapter_splash_1 extends RecyclerView.Adapter<AppList_Adapter_splash_1.MyViewHolder> {
  
  private Context context;
  /**
   * The constructor replaces this with the caller's list itself, so rows and item count follow
   * that list.
   */
  List<MoreApp_Data> dataList = new ArrayList<>();
  
  public AppList_Adapter_splash_1(Context context, List<MoreApp_Data> dataList) {
    this.context = context;
    this.dataList = dataList;
  }
  
  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
    View view = LayoutInflater.from(parent.getContext()).inflate(
        R.layout.s_list_appstore_splash1, parent, false);
    return new AppList_Adapter_splash_1.MyViewHolder(view);
    
  }
  
  @Override
  public void onBindViewHolder(AppList_Adapter_splash_1.MyViewHolder holder, final int position) {
    
    holder.txtname.setText(dataList.get(position).getApp_name());
    // A TextView must be selected for marquee scrolling of long names to run, if the row layout
    // enables it.
    holder.txtname.setSelected(true);
    // Glide loads the logo asynchronously and shows the launcher icon until it arrives or if
    // loading fails.
    Glide.with(context).load(dataList.get(position).getApp_logo())
        .placeholder(R.mipmap.ic_launcher).into(holder.imglogo);
    
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        // The parsed value is concatenated back as text, so a package name such as com.example.app
        // gives details?id=com.example.app.
        Uri uri = Uri.parse(dataList.get(position).getApp_packageName());
        Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + uri));
        // startActivity throws ActivityNotFoundException when no installed app can open the URL,
        // which the catch turns into a toast.
        try {
          context.startActivity(storeIntent);
        } catch (ActivityNotFoundException e) {
          Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
      }
    });
    
    
  }
  
  @Override
  public int getItemCount() {
    return dataList.size();
  }
  
  /**
   * Looks up the logo and name views once per inflated row, so each later bind only sets their
   * content.
   */
  public class MyViewHolder extends RecyclerView.ViewHolder {
    
    public ImageView imglogo;
    public TextView txtname;
    public FrameLayout cv_main;
    public int position = getAdapterPosition();
    
    public MyViewHolder(View v) {
      super(v);
      
      imglogo = v.findViewById(R.id.imglogo);
      txtname = v.findViewById(R.id.txtname);
    }
    
  }
  
}
