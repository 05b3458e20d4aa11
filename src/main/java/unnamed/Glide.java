/*
 * Process-wide image-loading hub that builds one shared instance and wires the conversion chain
 * that loads use. The constructor fills three lookup tables keyed by class pairs. The first maps a
 * model type such as String or Uri to raw data (InputStream or ParcelFileDescriptor). The second
 * maps data to a resource such as Bitmap or File, and the third maps a decoded resource to a
 * drawable. Callers fetch each link by its class pair, and view targets come from a separate
 * factory. The first get call builds the instance from configuration modules, and the cache and
 * clear methods run a main-thread check first.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.FileDescriptorBitmapDecoder;
import com.bumptech.glide.load.resource.bitmap.ImageVideoBitmapDecoder;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.bitmap.u1d10;
import com.bumptech.glide.load.resource.bitmap.u3dc7;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class Glide {
   /**
    * Volatile so the unlocked read in get sees a fully constructed instance once another thread
    * has published it.
    */
   private static volatile Glide instance;
   private final BitmapPool bitmapPool;
   private final MemoryCache memoryCache;
   private final DiskCacheFactory diskCacheFactory;
   private final ViewTargetFactory viewTargetFactory = new ViewTargetFactory();
   private final TranscoderRegistry transcoderRegistry = new TranscoderRegistry();
   private final Handler mainHandler;
   private final Engine engine;
   private final ModelLoaderRegistry modelLoaderRegistry;
   private final ArrayPool arrayPool;
   private final Options options;
   private final u1d10 bitmapDecoder;
   private final BitmapLoader bitmapLoader;
   private final u3dc7 videoDecoder;
   private final BitmapLoader videoLoader;

   Glide(BitmapPool bitmapPool, DiskCacheFactory diskCacheFactory, MemoryCache memoryCache, Context context, ArrayPool arrayPool) {
      this.bitmapPool = bitmapPool;
      this.memoryCache = memoryCache;
      this.diskCacheFactory = diskCacheFactory;
      this.arrayPool = arrayPool;
      // options must exist before the register calls below, because register stores each
      // model-to-data connector in it.
      this.options = new Options(context);
      this.mainHandler = new Handler(Looper.getMainLooper());
      this.engine = new Engine(diskCacheFactory, memoryCache, arrayPool);
      this.modelLoaderRegistry = new ModelLoaderRegistry();
      StreamBitmapDecoder streamDecoder = new StreamBitmapDecoder(memoryCache, arrayPool);
      this.modelLoaderRegistry.register(InputStream.class, Bitmap.class, streamDecoder);
      FileDescriptorBitmapDecoder fileDescriptorDecoder = new FileDescriptorBitmapDecoder(memoryCache, arrayPool);
      this.modelLoaderRegistry.register(ParcelFileDescriptor.class, Bitmap.class, fileDescriptorDecoder);
      // The ImageData decoder is composed from the stream and file-descriptor decoders, so all
      // three Bitmap entries share those two instances.
      ImageVideoBitmapDecoder imageVideoDecoder = new ImageVideoBitmapDecoder(streamDecoder, fileDescriptorDecoder);
      this.modelLoaderRegistry.register(ImageData.class, Bitmap.class, imageVideoDecoder);
      ImageLoaderFactory imageLoaderFactory = new ImageLoaderFactory(context, memoryCache);
      this.modelLoaderRegistry.register(InputStream.class, ImageResource.class, imageLoaderFactory);
      // The animated decoder reuses the same ImageData decoder and image loader factory registered
      // just above.
      this.modelLoaderRegistry.register(ImageData.class, AnimatedImage.class, new AnimatedImageDecoder(imageVideoDecoder, imageLoaderFactory, memoryCache));
      this.modelLoaderRegistry.register(InputStream.class, File.class, new StreamFileEncoder());
      this.register(File.class, ParcelFileDescriptor.class, new FileDescriptorFileLoader.Factory());
      this.register(File.class, InputStream.class, new FileStreamFileLoader.Factory());
      // The primitive int and boxed Integer are distinct class keys, so each gets its own pair of
      // connectors.
      this.register(int.class, ParcelFileDescriptor.class, new IntFileDescriptorLoader.Factory());
      this.register(int.class, InputStream.class, new IntStreamLoader.Factory());
      this.register(Integer.class, ParcelFileDescriptor.class, new IntFileDescriptorLoader.Factory());
      this.register(Integer.class, InputStream.class, new IntStreamLoader.Factory());
      this.register(String.class, ParcelFileDescriptor.class, new StringFileDescriptorLoader.Factory());
      this.register(String.class, InputStream.class, new StringStreamLoader.Factory());
      this.register(Uri.class, ParcelFileDescriptor.class, new UriFileDescriptorLoader.Factory());
      this.register(Uri.class, InputStream.class, new UriStreamLoader.Factory());
      this.register(URL.class, InputStream.class, new UrlStreamLoader.Factory());
      this.register(GlideUrl.class, InputStream.class, new GlideUrlLoader.Factory());
      this.register(byte[].class, InputStream.class, new ByteArrayLoader.Factory());
      this.transcoderRegistry.register(Bitmap.class, GlideBitmapDrawable.class, new BitmapDrawableTranscoder(context.getResources(), memoryCache));
      // The GIF transcoder wraps its own BitmapDrawableTranscoder, a separate instance from the
      // one registered for Bitmap.
      this.transcoderRegistry.register(AnimatedImage.class, AnimatedDrawable.class, new GifDrawableTranscoder(new BitmapDrawableTranscoder(context.getResources(), memoryCache)));
      // The two BitmapLoader instances differ only in the decoder they wrap; both share
      // memoryCache.
      this.bitmapDecoder = new u1d10(memoryCache);
      this.bitmapLoader = new BitmapLoader(memoryCache, this.bitmapDecoder);
      this.videoDecoder = new u3dc7(memoryCache);
      this.videoLoader = new BitmapLoader(memoryCache, this.videoDecoder);
   }

   public static Glide get(Context context) {
      if (instance == null) {
         synchronized (Glide.class) {
            if (instance == null) {
               // Using the application context means the shared instance holds no reference to the
               // caller's Activity or other short-lived context.
               Context applicationContext = context.getApplicationContext();
               List<GlideModule> modules = new GlideModuleParser(applicationContext).getModules();
               GlideBuilder builder = new GlideBuilder(applicationContext);
               // Modules adjust the builder before build; their component registrations run
               // afterwards against the built instance, so they can replace defaults set in the
               // constructor.
               for (GlideModule module : modules) {
                  module.applyOptions(applicationContext, builder);
               }

               Glide glide = builder.build();
               for (GlideModule module : modules) {
                  module.registerComponents(applicationContext, glide);
               }
               // Published only once the modules' registrations are done.
               instance = glide;
            }
         }
      }

      return instance;
   }

   public MemoryCache getMemoryCache() {
      return this.memoryCache;
   }

   <Z, R> ResourceTranscoder<Z, R> getTranscoder(Class<Z> decodedClass, Class<R> transcodedClass) {
      return this.transcoderRegistry.getTranscoder(decodedClass, transcodedClass);
   }

   <T, Z> DataLoadProvider<T, Z> buildDataProvider(Class<T> dataClass, Class<Z> resourceClass) {
      return this.modelLoaderRegistry.getLoadProvider(dataClass, resourceClass);
   }

   <R> Target<R> buildTarget(ImageView view, Class<R> transcodedClass) {
      return this.viewTargetFactory.buildTarget(view, transcodedClass);
   }

   BitmapPool getBitmapPool() {
      return this.bitmapPool;
   }

   BitmapLoader getBitmapLoader() {
      return this.bitmapLoader;
   }

   BitmapLoader getVideoLoader() {
      return this.videoLoader;
   }

   private Options getGlideContext() {
      return this.options;
   }

   /**
    * The disk cache is cleared before the memory cache.
    */
   public void clearCaches() {
      BitmapHexUtils.checkMainThread();
      this.diskCacheFactory.clear();
      this.memoryCache.clear();
   }

   /**
    * The same level value is passed unchanged to both the disk cache factory and the memory cache.
    */
   public void trimMemory(int level) {
      BitmapHexUtils.checkMainThread();
      this.diskCacheFactory.trimMemory(level);
      this.memoryCache.trimMemory(level);
   }

   public static void clear(Target<?> target) {
      BitmapHexUtils.checkMainThread();
      Request request = target.getRequest();
      if (request != null) {
         request.clear();
         // Detaching after clear means a second call on the same target finds no request and does
         // nothing.
         target.setRequest(null);
      }

   }

   public <T, Y> void register(Class<T> modelClass, Class<Y> resourceClass, Connector<T, Y> factory) {
      // replace returns the connector previously stored for this class pair, or null. A second
      // registration for, say, String to InputStream therefore has release called on the
      // constructor's default.
      Connector removed = this.options.replace(modelClass, resourceClass, factory);
      if (removed != null) {
         removed.release();
      }

   }

   public static <T, Y> ModelLoader<T, Y> buildModelLoader(Class<T> modelClass, Class<Y> resourceClass, Context context) {
      // A null model class gives a null loader and a debug-level log instead of an exception.
      if (modelClass == null) {
         if (Log.isLoggable("Glide", Log.DEBUG)) {
            Log.d("Glide", "Unable to load null model, setting placeholder only");
         }

         return null;
      } else {
         // Goes through get, so the first loader request also builds the shared instance.
         return get(context).getGlideContext().getModelLoader(modelClass, resourceClass);
      }
   }

   public static <T> ModelLoader<T, InputStream> buildStreamModelLoader(Class<T> modelClass, Context context) {
      // Same lookup as buildModelLoader with the data type fixed to InputStream;
      // buildFileDescriptorModelLoader below fixes it to ParcelFileDescriptor.
      return buildModelLoader(modelClass, InputStream.class, context);
   }

   public static <T> ModelLoader<T, ParcelFileDescriptor> buildFileDescriptorModelLoader(Class<T> modelClass, Context context) {
      return buildModelLoader(modelClass, ParcelFileDescriptor.class, context);
   }

   public static RequestManager getRetriever(Context context) {
      return RequestManagerRetriever.get().get(context);
   }
}
