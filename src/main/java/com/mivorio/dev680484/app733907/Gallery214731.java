/*
 * Shows the app's bundled asset photos in a grid (or a list), opens a detail screen when one is
 * tapped, and offers a long-press menu to set the photo as wallpaper or share it. PhotoAdapter
 * reads file names from a string array and loads thumbnails through ImageLoader. Its view holders
 * send taps to onPhotoClicked and build a context menu whose item id is the adapter position and
 * whose group id is the action. Setting a wallpaper needs storage write permission, so the
 * position is stored in pendingPosition until onRequestPermissionsResult resumes. The
 * wallpaperPending flag, shared with WallpaperSetReceiver, turns the next wallpaper-changed
 * broadcast into a success toast.
 */
package com.mivorio.dev680484.app733907;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery214731 extends MivorioActivity implements PhotoClickListener
{
	
	//~ Static fields/initializers ---------------------------------------------------------------------
	//Variables used for theme selection
	int themeId = -1;
	/**
	 * Read by the static nested view holder as well as by onContextItemSelected, so it stays
	 * static; it gates both the share menu entry and its handling.
	 */
	private static boolean shareEnabled = true;
	/**
	 * Evaluated once when the class loads; it gates the wallpaper menu entry,
	 * onContextItemSelected group 1 and setAsWallpaper.
	 */
	private static boolean wallpaperEnabled = !WallpaperSupport.isDisabled();
	/**
	 * Shared by every instance and asked with the key "none" in shouldShowRating.
	 */
	private static MivorioActivity.RateManager rateManager =
		new MivorioActivity.RateManager();
	
	//~ Instance fields --------------------------------------------------------------------------------
	Gallery214731.PhotoAdapter adapter;
	/**
	 * Adapter position saved before a permission request, because the grant arrives later in
	 * onRequestPermissionsResult, which applies the wallpaper to this stored photo.
	 */
	private int pendingPosition;
	/**
	 * Set to 2 before a request; the rationale dialog uses it as the request code, and
	 * onRequestPermissionsResult acts only on code 2.
	 */
	int pendingAction;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	private int selectedPosition = -1;
	/**
	 * True only while this activity is writing a wallpaper itself; cleared on IOException or by
	 * the receiver after it shows the success toast.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it listens for the whole life of
	 * the activity.
	 */
	private final BroadcastReceiver wallpaperReceiver =
		new WallpaperSetReceiver();
	/**
	 * Thumbnail edge in pixels and grid column count, both computed from the display size in
	 * onCreate.
	 */
	private int itemSize = 0;
	private int spanCount = 0;
	
	//Photo index layout mode: 0 for list, 1 for grid
	private int layoutMode = 1;
	
	//~ Methods ----------------------------------------------------------------------------------------
	
	private Uri exportToGallery(int position, boolean wallpaper)
	{
		File file = null;
		
		String assetPath = getAssetPath(position);
		Uri fileUri = null;
		
		if (assetPath != "")
		{
			fileUri = Uri.parse(assetPath);
			if (fileUri != null)
			{
				String name = fileUri.getLastPathSegment();
				// For an entry such as "sea.jpg" the extension becomes ".jpg".
				String extension = name.substring(name.lastIndexOf("."));
				// In wallpaper mode the extension is kept but the base name is replaced, so
				// exports are named wallpaper.jpg, wallpaper1.jpg and so on.
				if (wallpaper)
				{
					if ((name == null) || ("".equals(name)))
					{
						name = "wallpaper";
						extension = ".jpg";
					}
					else
					{
						extension = name.substring(name.lastIndexOf("."));
						name = "wallpaper";
					}
				}
				else if ((name == null) || ("".equals(name)))
				{
					name = "image";
					extension = ".jpg";
				}
				
				File path;
				// From API 8 the public Pictures directory comes from the framework; older
				// releases build the same path by hand.
				if (Build.VERSION.SDK_INT >= 8)
				{
					path =
						new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
							File.separator + "Macaron Wallpaper");
				}
				else
				{
					path =
						new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" +
							File.separator + "Macaron Wallpaper");
				}
								
				// mkdirs creates any missing parent folders; its result is not checked, so a
				// failed creation only shows up later as a copy IOException.
				if (!path.exists())
					path.mkdirs();
				
				String fullPath = path.getAbsolutePath();
				
				if (fullPath != null)
					fullPath = uniqueFilePath(fullPath, name, extension);
				
				if (fullPath != null)
					fileUri = Uri.parse(fullPath);
				else
					fileUri = null;
				
				if (fileUri != null)
					file = new File(fileUri.getPath());
				
				if (file != null)
				{
					try
					{
						// A copy failure is logged and its partial file deleted, so the caller
						// finds no file to offer.
						copyAssetToFile(getResources().getAssets()
							.openFd(assetPath), file);
						// The scan broadcast asks the system to index the new file, so
						// setAsWallpaper can later find its MediaStore row.
						sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
					}
					catch (IOException e)
					{
						e.printStackTrace();
						file.delete();
					}
				}
				
				return fileUri;
			}
		}
		return null;
	}
	
	//Returns next path where we can store assets. If filename is not avaliable - generates new one in form: <name><number><extension>
	private static String uniqueFilePath(String path, String name,
		String extension)
	{
		// Tries name+extension first, then appends 1, 2, … with no separator until the name is
		// free. If wallpaper.jpg and wallpaper1.jpg exist, the result ends in wallpaper2.jpg.
		File file = new File(path, name + extension);
		int number = 0;
		
		while (file.exists())
		{
			number++;
			file = new File(path, name + number + extension);
		}
		
		return "file://" + path + File.separator + file.getName();
	}
	
	//Copies assets from asset manager to file
	@SuppressWarnings("resource")
	private static void copyAssetToFile(AssetFileDescriptor assetFd, File file)
	throws IOException
	{
		// Streams the asset into the file in 8 KB chunks. Any IOException is printed and rethrown,
		// so exportToGallery can delete the partial file.
		InputStream inputStream = null;
		OutputStream outputStream = null;
		
		try
		{
			byte[] buffer = new byte[8192];
			int length = 0;
			
			inputStream = new BufferedInputStream(assetFd.createInputStream());
			outputStream = new BufferedOutputStream(new FileOutputStream(file));
			
			// read returns -1 at end of stream, and a short read is written with only its real
			// length.
			while ((length = inputStream.read(buffer)) != -1)
			{
				outputStream.write(buffer, 0, length);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			
			throw e;
		}
		finally
		{
			// Closing the output stream flushes its buffer, so write errors that were still
			// buffered can surface here and are rethrown too.
			try
			{
				if (inputStream != null)
					inputStream.close();
				if (outputStream != null)
					outputStream.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
				
				throw e;
			}
		}
	}
	
	//Get string array index path to asset
	private String getAssetPath(int position)
	{
		//Get array
		String[] files =
			getResources().getStringArray(
				R.array.Gallery214731_photo_files);
		// An empty string means the array entry is empty, and every caller checks for it before
		// opening the asset.
		String assetPath = "";
		
		// Positions come from the adapter, which lists R.array.Gallery214731_photo_index_files, so
		// that array must match this one in order and length. For entry "sea.jpg" the result is
		// the asset folder followed by "/sea.jpg".
		if (!"".equals(files[position]))
			assetPath =
				"Gallery214731/gallery_733907_680484_214731/" +
				files[position];
		
		return assetPath;
	}
	
	private void setAsWallpaper(int position)
	{
		if (wallpaperEnabled)
		{
			// Below API 9, without attach-data support, the asset is streamed straight into
			// WallpaperManager; otherwise an exported copy is offered to other apps.
			if (Build.VERSION.SDK_INT < 9
				&& !WallpaperUtils.supportsAttachData())
			{
				String assetPath = getAssetPath(position);
				
				if (assetPath != "")
				{
					InputStream inputStream;
					try
					{
						// Set before setStream so that the wallpaper-changed broadcast it causes
						// is answered with the success toast.
						wallpaperPending = true;
						inputStream = getResources().getAssets()
							.open(assetPath);
						try
						{
							WallpaperManager.getInstance(this)
								.setStream(inputStream);
						}
						finally
						{
							inputStream.close();
						}
					}
					catch (IOException e)
					{
						wallpaperPending = false;
						Toast.makeText(this,
							R.string.failed_to_set_wallpaper,
							Toast.LENGTH_LONG)
							.show();
					}
					
				}
			}
			else
			{
				if (wallpaperEnabled)
				{
					String assetPath = getAssetPath(position);
					
					if (assetPath != "")
					{
						//Copy the asset to external storage
						Uri uri = exportToGallery(position, wallpaperEnabled);
						
						File temp = new File(uri.getPath());
						
						String path = temp.getAbsolutePath();
						
						Uri fileUri = null;
						
						// Looks up the MediaStore row whose DATA column equals the exported path;
						// a row with id 42 becomes EXTERNAL_CONTENT_URI/42.
						Cursor c =
							getContentResolver()
								.query(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									new String[]{BaseColumns._ID},
									MediaStore.Images.Media.DATA + "=? ",
									new String[]{path}, null);
						
						if ((c != null) && (c.moveToFirst()))
						{
							int id =
								c.getInt(c
									.getColumnIndex(BaseColumns._ID));
							fileUri =
								Uri.withAppendedPath(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									String.valueOf(id));
						}
						else if (temp.exists())
						{
							//File is not yet in MediaStore, insert it
							ContentValues values = new ContentValues();
							values.put(MediaStore.Images.Media.DATA, path);
							fileUri =
								getContentResolver()
									.insert(
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
										values);
						}
						if (c != null)
							c.close();
						
						if (fileUri != null)
						{
							Intent myIntent =
								new Intent(Intent.ACTION_ATTACH_DATA);
							
							myIntent.setDataAndType(fileUri, "image/*");
							myIntent.putExtra("mimeType", "image/*");
							// The grant flags let the chosen app open the content uri for this
							// intent.
							myIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
								| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							
							Intent chooser =
								Intent.createChooser(myIntent,
									getString(R.string.set_as_chooser_title));
							// The chooser is started as a new task.
							chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							
							try
							{
								startActivity(chooser);
							}
							catch (ActivityNotFoundException ex)
							{
								// When no app accepts ATTACH_DATA, the helper's fallback screen is
								// used if there is one; otherwise the asset is streamed into
								// WallpaperManager directly, as on old releases.
								if (WallpaperUtils.hasFallback())
								{
									WallpaperUtils.openFallback(this);
								}
								else
								{
									try
									{
										if (assetPath != "")
										{
											InputStream inputStream;
											try
											{
												wallpaperPending = true;
												inputStream =
													getResources()
														.getAssets()
														.open(assetPath);
												try
												{
													WallpaperManager
														.getInstance(this)
														.setStream(
															inputStream);
												}
												finally
												{
													inputStream.close();
												}
											}
											catch (IOException e)
											{
												wallpaperPending = false;
												Toast
													.makeText(
														this,
														R.string.failed_to_set_wallpaper,
														Toast.LENGTH_LONG)
													.show();
											}
											
										}
									}
									catch (NullPointerException e)
									{}
								}
							}
						}
					}
				}
			}
		}
	}
	
	@Override
	public final void onPhotoClicked(final int position)
	{
		// The detail activity is resolved by name at run time; if the class is missing, the tap
		// does nothing. The clicked position travels as "index_position".
		Intent intent;
		try
		{
			intent =
				new Intent(this, Class.forName(
					"com.mivorio.dev680484.app733907.Gallery214731_Content"));
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			Navigator.start(this, intent);
		}
		catch (ClassNotFoundException e)
		{
		}
	}
	
	@Override
	protected final boolean hasToolbarMenu()
	{
		return false;
	}
	
	@Override
	public final String[] getActivityClassNames()
	{
		return getResources().getStringArray(
			R.array.activity_000_classes);
	}
	
	@Override
	protected final String getActivityTitle()
	{
		return "Photo Index";
	}
	
	@Override
	protected final String getScreenTitle()
	{
		return getString(R.string.Gallery214731_activity_title);
	}
	
	@Override
	protected final boolean shouldShowRating()
	{
		return rateManager.shouldShow(this, "none");
	}
	
	@Override
	protected final void setupLayout()
	{
		setContentView(R.layout.photo_index_main);
	}
	
	@Override
	public final void setupAds()
	{
		super.setupAds();
		// Adds the content-area banner after the base class has set up its own ads.
		AdManager.showBanner(this,
			(LinearLayout)findViewById(R.id.contentAdLayout), AdsConfig.AdPlacement.CONTENT);
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		// The item id carries the adapter position and the group id the action, matching how
		// PhotoViewHolder.onCreateContextMenu builds the menu: 1 for wallpaper, 3 for share.
		int position = item.getItemId();
		
		// -1 is what getAdapterPosition gives for a holder with no position, so such items go to
		// the base class.
		if (position == -1)
			return super.onContextItemSelected(item);
		
		switch (item.getGroupId())
		{
			case 1:
				if (wallpaperEnabled)
				{
					// Stored before any permission request because the result arrives
					// asynchronously.
					pendingAction = 2;
					pendingPosition = position;
					if (ContextCompat.checkSelfPermission(
						this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
					{
						// Should we show an explanation?
						if (ActivityCompat
							.shouldShowRequestPermissionRationale(
								this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE))
						{
							// When the system says an explanation is due, a dialog explains the
							// need before asking; its OK button requests with code pendingAction.
							String message =
								this.getString(R.string.file_save_permission_request);
							final AlertDialog.Builder b =
								new AlertDialog.Builder(this)
									.setMessage(message)
									.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
									{
										
										@Override
										public final void onClick(
											DialogInterface dialogInterface,
											int i)
										{
											switch (i)
											{
												case DialogInterface.BUTTON_POSITIVE:
												{
													ActivityCompat
														.requestPermissions(
															Gallery214731.this,
															new
															String[]{
																Manifest.permission.WRITE_EXTERNAL_STORAGE},
															pendingAction);
													break;
												}
											}
										}
									})
									.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
									{
										
										@Override
										public final void onClick(
											DialogInterface dialogInterface,
											int i)
										{
											switch (i)
											{
												case DialogInterface.BUTTON_POSITIVE:
												{
													ActivityCompat
														.requestPermissions(
															Gallery214731.this,
															new
															String[]{
																Manifest.permission.WRITE_EXTERNAL_STORAGE},
															pendingAction);
													break;
												}
											}
										}
									});
							
							b.create().show();
						}
						else
						{
							// Code 2 matches the only request code that onRequestPermissionsResult
							// handles.
							ActivityCompat.requestPermissions(this,
								new String[]{
									Manifest.permission.WRITE_EXTERNAL_STORAGE},
								2);
						}
						
						// The item is consumed now, and the wallpaper is set later if permission
						// is granted.
						return true;
					}
					else
					{
						setAsWallpaper(position);
					}
				}
				return true;
			// Group 2 is consumed without any action.
			case 2:
			{
				return true;
			}
			case 3:
				if (shareEnabled)
				{
					Intent sharingIntent = null;
					if (shareEnabled)
					{
						sharingIntent =
							new Intent(Intent.ACTION_SEND);
						
						// The stream is a content uri made from the app's provider authority plus
						// the asset path, so receivers read straight from the assets. The type is
						// image/jpeg whatever the file extension.
						sharingIntent.setType("image/jpeg");
						
						String assetPath = getAssetPath(position);
						
						if (assetPath != "")
						{
							sharingIntent.putExtra(
								Intent.EXTRA_STREAM,
								Uri.parse("content://com.mivorio.dev680484.app733907.provider.FileAssetProvider/" +
									assetPath));
							
							sharingIntent =
								Intent.createChooser(sharingIntent,
									getString(R.string.share_using));
						}
						else
						{
							// An empty array entry leaves no intent, so nothing is started.
							sharingIntent = null;
						}
					}
					
					if (sharingIntent != null)
						startActivity(sharingIntent);
					else
						return true;
					
					return true;
				}
				return true;
			default:
				return super.onContextItemSelected(item);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		IntentFilter filter =
			new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered before any wallpaper action can happen, so a broadcast caused by this screen
		// is not missed.
		registerReceiver(wallpaperReceiver, filter);
		
		//get theme.
		if (themeId == -1)
		{
			themeId = ThemeResolver.getThemeId(this);
		}
		
		initializeViews();
		
		recyclerView = (RecyclerView)findViewById(R.id.recycler);
		
		if (recyclerView != null)
		{
			WindowManager wm =
				(WindowManager)getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			// min is a third of the shorter screen side. On 1080×1920 it is 360, giving 3 columns
			// of 360 px; on 1920×1080 it is also 360, so 1920/360≈5.33 rounds up to 6 columns of
			// 320 px.
			@SuppressWarnings("deprecation")
			final int min =
				Math.min(display.getWidth() / 3,
					display.getHeight() / 3);
			
			//Calculate vert/column number, width of one item
			@SuppressWarnings("deprecation")
			double scWidth =
				(double)display.getWidth() / (double)min;
			spanCount = (int)scWidth;
			// Rounding up keeps every item no wider than min.
			if (spanCount < scWidth)
				++spanCount;
			itemSize = display.getWidth() / spanCount;
			
			recyclerView.setHasFixedSize(true);
			
			// layoutMode 1 gives a grid with spanCount columns; 0 and any other value fall back to
			// a vertical list.
			switch (layoutMode)
			{
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, spanCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}
			recyclerView.setLayoutManager(layoutManager);
			
			adapter = new PhotoAdapter(this, itemSize, this);
			
			// Spacing is added only in grid mode.
			if ((layoutMode == 1))
			{
				recyclerView.addItemDecoration(new SpacingItemDecoration(
					this, 4f));
			}
			
			recyclerView.setAdapter(adapter);
		}
		
		AdManager.showBanner(this,
			(LinearLayout)findViewById(R.id.contentAdLayout), AdsConfig.AdPlacement.CONTENT);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Pairs with the registration in onCreate; without it the receiver would outlive the
		// activity.
		unregisterReceiver(wallpaperReceiver);
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode,
		String[] permissions, int[] grantResults)
	{
		// Only code 2 is handled here. On a grant the stored position is used; on a denial nothing
		// happens.
		if (requestCode == 2)
		{
			if (grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED)
			{
				setAsWallpaper(pendingPosition);
			}
		}
		else
		{
			super.onRequestPermissionsResult(requestCode, permissions,
				grantResults);
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
	}
	
	/**
	 * Inner class, an adapter for the photo container
	 */
	public static final class PhotoAdapter extends
		RecyclerView.Adapter
	{
		
		//~ Instance fields ----------------------------------------------------------------------------------
		
		private ImageLoader imageLoader = null;
		/**
		 * The adapter's item list comes from this array, separate from the one getAssetPath reads.
		 */
		int photoArrayRes =
			R.array.Gallery214731_photo_index_files;
		private final LayoutInflater inflater;
		Resources resources;
		String[] fileNames;
		private int thumbSize;
		private PhotoClickListener clickListener;
		
		//~ Constructors -------------------------------------------------------------------------------------
		
		public PhotoAdapter(Context context, int thumbSize,
			PhotoClickListener clickListener)
		{
			inflater = LayoutInflater.from(context);
			imageLoader = ImageLoader.getInstance(context);
			resources = context.getResources();
			// Names are read once, so the item count is fixed for the adapter's lifetime.
			fileNames = resources.getStringArray(photoArrayRes);
			this.thumbSize = thumbSize;
			this.clickListener = clickListener;
		}
		
		//~ Methods ------------------------------------------------------------------------------------------
		
		/**
		 * Get the amount of photos that we have in our data
		 */
		@Override
		public final int getItemCount()
		{
			return fileNames.length;
		}
		
		/**
		 * This method loads the correct thumbnail image when provided
		 * position by the superclass
		 */
		@Override
		public final void onBindViewHolder(
			RecyclerView.ViewHolder holder,
			int position)
		{
			// Each bind builds the asset path from the position and tags the view with it. A
			// drawable the loader returns at once is shown now and the tag cleared; otherwise the
			// image is left to the ImageViewTarget passed to load.
			PhotoViewHolder pvh = (PhotoViewHolder)holder;
			
			if ((pvh == null) || (pvh.thumbnail == null))
			{
				return;
			}
			StringBuilder builder = new StringBuilder();
			builder.append(
				"Gallery214731/gallery_733907_680484_214731/").append(
				fileNames[position]);
			String path = builder.toString();
			ImageViewTarget iv =
				new ImageViewTarget(pvh.thumbnail, path);
			final ImageView imageView = pvh.thumbnail;
			imageView.setTag(path);
			
			BitmapDrawable image = imageLoader.load(path, iv);
			if (image != null)
			{
				imageView.setImageDrawable(image);
				imageView.setTag(null);
			}
		}
		
		/**
		 * This method creates new view holder when ever needed
		 */
		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(
			final ViewGroup parent, int viewType)
		{
			View view =
				LayoutInflater
					.from(parent.getContext())
					.inflate(
						R.layout.index_grid_entry,
						parent, false);
			return (new PhotoViewHolder(view, thumbSize, clickListener));
		}
		
		public static final class PhotoViewHolder extends
			RecyclerView.ViewHolder implements
			View.OnClickListener,
			View.OnCreateContextMenuListener
		{
			
			//~ Instance fields ------------------------------------------------------------------------------
			
			ImageView thumbnail = null;
			
			private PhotoClickListener listener;
			
			//~ Constructors ---------------------------------------------------------------------------------
			
			public PhotoViewHolder(final View itemView, int thumbSize,
				PhotoClickListener listener)
			{
				super(itemView);
				this.listener = listener;
				itemView.setOnClickListener(this);
				
				// The context menu is attached only if at least one of its two actions is enabled.
				if ((wallpaperEnabled)
					|| (shareEnabled))
				{
					itemView.setOnCreateContextMenuListener(this);
				}
				thumbnail =
					(ImageView)itemView
						.findViewById(R.id.thumbnail);
				if (thumbnail != null)
				{
					// Square thumbnail sized to the itemSize computed in onCreate.
					LinearLayout.LayoutParams params =
						new LinearLayout.LayoutParams(thumbSize,
							thumbSize);
					thumbnail.setLayoutParams(params);
				}
			}
			
			//~ Methods --------------------------------------------------------------------------------------
			
			@Override
			public final void onClick(View view)
			{
				if (listener != null)
				{
					// The position is read at click time, so it reflects the holder's current
					// binding.
					int position = getAdapterPosition();
					listener.onPhotoClicked(position);
				}
			}
			
			@Override
			public final void onCreateContextMenu(
				ContextMenu menu, View v,
				ContextMenu.ContextMenuInfo menuInfo)
			{
				// pos becomes each item's id, and group ids 1 and 3 select the branch in
				// onContextItemSelected.
				final int pos = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				
				if (wallpaperEnabled)
				{
					menu.add(1, pos, 0,
						R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled)
				{
					menu.add(3, pos, 0,
						R.string.photo_context_menu_share);
				}
			}
		}
	}
	
	private final class WallpaperSetReceiver extends BroadcastReceiver
	{
		@Override
		public final void onReceive(Context context, Intent intent)
		{
			// The broadcast fires for any wallpaper change, so the toast appears only when this
			// activity set the flag itself.
			if (wallpaperPending)
			{
				Toast.makeText(context,
					R.string.wallpaper_set_successfully,
					Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
			return;
		}
	}
}
