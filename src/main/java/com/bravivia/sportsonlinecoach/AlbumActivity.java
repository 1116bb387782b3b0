/*
 * Lets the user pick pictures from device storage and returns their paths, either as they are or
 * as scaled copies. onCreate reads options from the launching intent, then loadPictures shows a
 * progress dialog and starts an AlbumLoader thread. initDirPopup builds the directory popup, and
 * loadAlbum fills the grid for the chosen directory. The selection lives in the static
 * PictureAdapter.selectedPaths, which updateFinishButton and confirmSelection read.
 * confirmSelection puts the chosen paths into the result, and onDestroy releases the adapter and
 * clears AlbumCache.
 */
package com.bravivia.sportsonlinecoach;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivia.sportsonlinecoach.album.AlbumCache;
import com.bravivia.sportsonlinecoach.album.AlbumDirPopup;
import com.bravivia.sportsonlinecoach.album.AlbumItem;
import com.bravivia.sportsonlinecoach.album.AlbumSelectListener;
import com.bravivia.sportsonlinecoach.album.PictureAdapter;
import com.bravivia.sportsonlinecoach.util.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlbumActivity extends Activity implements View.OnClickListener, AlbumSelectListener
{
	private ImageView backButton=null;
	private TextView titleView=null;
	private Button finishButton=null;
	private GridView pictureGrid=null;
	private LinearLayout bottomLayout=null;
	private TextView albumNameView=null;
	private TextView pictureCountView=null;
	private AlbumDirPopup dirPopup=null;
	
	private int screenHeight=0;
	ProgressDialog loadingDialog=null;
	
	/**
	 * Directories offered in the popup; an entry whose path is null stands for all pictures.
	 */
	List<AlbumItem> albumDirs=new ArrayList<>();
	private PictureAdapter pictureAdapter=null;
	
	/**
	 * 高级参数
	 */
	private int maxCount=1;
	private boolean autoCompress=false;
	private int pictureWidth=0;
	private int pictureHeight=0;
	/**
	 * Folder for scaled copies; confirmSelection joins it to file names by plain concatenation, so
	 * it has to end with a separator.
	 */
	private String saveDir=null;
	
	Handler handler=new AlbumHandler(this);

	/**
	 * The suffix match is case-sensitive, so a name ending in ".JPG" is not accepted.
	 */
	boolean isImageFile(String filename)
	{
		return filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg");
	}
	
	/**
	 * Does nothing for a null album. A null path merges the files of every directory in albumDirs,
	 * filtered by AlbumImageFilter. Otherwise only that one directory is listed, filtered by
	 * AlbumMediaFilter. In both cases the grid gets a new PictureAdapter, and the name, the count
	 * label and the finish button are refreshed.
	 */
	final void loadAlbum(AlbumItem album)
	{
		List fileNames=null;
		
		if(album!=null)
		{
			String albumDir=album.getPath();
			
			//全部图片目录
			if(albumDir==null)
			{
				List picturePaths=new ArrayList();
				for(int i=0;i<albumDirs.size();i++)
				{
					albumDir=albumDirs.get(i).getPath();
					// Skips the merged entry itself, whose path is null.
					if(albumDir!=null)
					{
						String[] names=new File(albumDir).list(new AlbumImageFilter(this));
						// A folder that can no longer be read counts as empty.
						fileNames=names==null ? new ArrayList() : Arrays.asList(names);
						for(int j=0;j<fileNames.size();j++)
						{
							picturePaths.add(albumDir + "/" + (String)fileNames.get(j));
						}
					}
				}
				pictureAdapter=new PictureAdapter(getApplicationContext(),picturePaths,R.layout.album_grid_item,this);
				pictureGrid.setAdapter(pictureAdapter);
				albumNameView.setText(album.getName());
				pictureCountView.setText(String.format(getString(R.string.picture_count),picturePaths.size()));
				updateFinishButton();
			}
			//特定图片目录
			else
			{
				String[] names=new File(albumDir).list(new AlbumMediaFilter(this));
				// File.list returns null when the directory cannot be read, which turns into an
				// empty list here.
				fileNames=names==null ? new ArrayList() : Arrays.asList(names);
				List picturePaths=new ArrayList();
				for(int i=0;i<fileNames.size();i++)
				{
					picturePaths.add(albumDir + "/" + (String)fileNames.get(i));
				}
				pictureAdapter=new PictureAdapter(getApplicationContext(),picturePaths,R.layout.album_grid_item,this);
				pictureGrid.setAdapter(pictureAdapter);
				albumNameView.setText(album.getName());
				pictureCountView.setText(String.format(getString(R.string.picture_count),picturePaths.size()));
				updateFinishButton();		
			}
		}
	}
	
	private void initParams()
	{
		maxCount=1;
		autoCompress=false;
		pictureWidth=0;
		pictureHeight=0;
		// Defaults that onCreate may then override with intent extras.
		saveDir=ImageLoader.tempDir;
	}
	
	private void findViews()
	{
		backButton=findViewById(R.id.img_album_back);
		titleView=findViewById(R.id.tv_album_title);
		finishButton=findViewById(R.id.album_tv_finish);
		pictureGrid=findViewById(R.id.gv_album_picture);
		bottomLayout=findViewById(R.id.ll_album_bottom);
		albumNameView=findViewById(R.id.tv_album_name);
		pictureCountView=findViewById(R.id.tv_album_picture_count);
	}
	
	private void loadPictures()
	{
		//检测外部存储
		String status=Environment.getExternalStorageState();
		if(!status.equals(Environment.MEDIA_MOUNTED))
		{
			Toast.makeText(this,getString(R.string.no_external_storage),Toast.LENGTH_SHORT).show();
		}
		else
		{
        	// The directory scan runs on its own thread while the loading dialog is shown.
        	loadingDialog=ProgressDialog.show(this,null,getString(R.string.loading));
			Thread thread=new Thread(new AlbumLoader(this));
			thread.start();		
		}
	}
	
	final void initDirPopup()
	{
		// Full width and 70% of the screen height, e.g. 1344 px on a 1920 px tall screen.
		dirPopup=new AlbumDirPopup(LayoutParams.FILL_PARENT,(int)(screenHeight*0.7),albumDirs,
        		LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_album_dir, null));
		dirPopup.setOnDismissListener(new WindowAlphaResetListener(this));
		dirPopup.setAlbumSelectListener(this);
	}
	
	private void bindClickListeners()
	{
		backButton.setOnClickListener(this);
		finishButton.setOnClickListener(this);
		albumNameView.setOnClickListener(this);
	}
	
	private void confirmSelection()
	{
		// With no adapter or an empty selection no result is set, so the caller gets the default
		// cancelled result; finish runs in both cases.
		if(pictureAdapter!=null && !PictureAdapter.selectedPaths.isEmpty())
		{
			Intent data=new Intent();
			ArrayList<String> paths=new ArrayList<String>();
			String nameFormat=null;
			// Compression needs both target sizes above zero; otherwise the selected paths are
			// returned unchanged.
			if(autoCompress && pictureWidth>0 && pictureHeight>0)
			{
				// All copies share one timestamp prefix and differ only by index, e.g.
				// "<millis>_0.jpg" and "<millis>_1.jpg".
				nameFormat=String.valueOf(System.currentTimeMillis())+"_%d.jpg";
				for(int i=0;i<PictureAdapter.selectedPaths.size();i++)
				{
					String srcPath=PictureAdapter.selectedPaths.get(i);
					String desName=String.format(nameFormat, i);
					// A failed save drops that picture, so the returned list can be shorter than
					// the selection.
					if(ImageLoader.getInstance().saveScaledBitmap(srcPath,pictureWidth,pictureHeight,saveDir,desName))
					{
						paths.add(saveDir + desName);
					}
				}
			}
			else
			{
				for(int i=0;i<PictureAdapter.selectedPaths.size();i++)
				{
					paths.add(PictureAdapter.selectedPaths.get(i));
				}
			}
			data.putStringArrayListExtra("picture_path_array", paths);
			setResult(RESULT_OK,data);
		}
		finish();
	}
	
	private void showDirPopup()
	{		
		dirPopup.setAnimationStyle(R.style.anim_popup_album_dir);
		dirPopup.showAsDropDown(bottomLayout,0,0);
   		WindowManager.LayoutParams params=getWindow().getAttributes();
		// Dims the activity window behind the popup; initDirPopup sets WindowAlphaResetListener as
		// the popup's dismiss listener.
		params.alpha=0.3f;
		getWindow().setAttributes(params);
	}

	/**
	 * Disables the button when nothing is selected. When maxCount is above 1, the label shows the
	 * count together with the limit, e.g. 2 and 9.
	 */
	public void updateFinishButton()
	{
		int count=PictureAdapter.selectedPaths.size();
		if(count<1)
		{
			finishButton.setEnabled(false);
			finishButton.setText(getString(R.string.album_activity_finish));
		}
		else
		{
			finishButton.setEnabled(true);
			if(maxCount>1)
			{
				finishButton.setText(String.format(getString(R.string.album_activity_finish2),count,maxCount));
			}
			else
			{
				finishButton.setText(getString(R.string.album_activity_finish));		
			}
		}
	}
	
	@Override
	public void onAlbumSelected(AlbumItem album)
	{
		// Reloads the grid first and then closes the popup.
		loadAlbum(album);
		dirPopup.dismiss();
	}
	
	public int getMaxCount()
	{
		return maxCount;
	}

	@Override
	public void onClick(View view)
	{
		if(view!=null)
		{
			switch(view.getId())
			{
			//取消按钮
			case R.id.img_album_back:
				finish();
				break;
			//确定按钮
			case R.id.album_tv_finish:
				confirmSelection();
				break;
			//切换目录
			case R.id.tv_album_name:
				// The popup exists once the pictures are loaded.
				if(dirPopup!=null)
					showDirPopup();
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_album);
		
        //隐藏Action Bar
        getActionBar().hide();
		
        //获取屏幕尺寸
        DisplayMetrics dm=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight=dm.heightPixels;
		
		//初始化参数
		initParams();
		
		//处理选项
		Bundle extras=getIntent().getExtras();
		if(extras!=null)
		{
			// Missing extras fall back to the same values initParams sets; save_dir is replaced
			// only when the key is present.
			maxCount=extras.getInt("max_count",1);
			autoCompress=extras.getBoolean("auto_compress",false);
			pictureWidth=extras.getInt("picture_width",0);
			pictureHeight=extras.getInt("picture_height",0);
			if(extras.containsKey("save_dir"))
			{
				saveDir=extras.getString("save_dir");
			}
		}
		
		//查找视图
		findViews();
		
		//更新视图
		finishButton.setEnabled(false);
		finishButton.setText(getString(R.string.album_activity_finish));
		albumNameView.setText(getString(R.string.all_picture));
		pictureCountView.setText("");
		
		//加载图片及相应目录信息
		loadPictures();
		
		//监听器绑定
		bindClickListeners();
	}
	
	@Override
    protected void onDestroy()
    {
        super.onDestroy();
        
        //释放图片资源
        if(pictureAdapter!=null)
        {
        	pictureAdapter.release();
        	pictureAdapter=null;
        }
        
        // Clears AlbumCache on every destroy, whether or not an adapter was ever created.
        AlbumCache.clear();
    }
}
