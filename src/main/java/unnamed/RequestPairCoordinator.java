/*
 * Pairs a full-size request with a thumbnail request and acts as the coordinator both report to.
 * The thumbnail may show its image only until the full request has set one, and only the full
 * request may report completion. Each decision also asks an optional parent coordinator, which
 * sees the pair as a single request. Call setRequests before any other method, because the others
 * call through the stored requests.
 */
package unnamed;

public class RequestPairCoordinator implements RequestCoordinator, Request {
   private Request fullRequest;
   private Request thumbRequest;
   private RequestCoordinator coordinator;

   public RequestPairCoordinator() {
      this(null);
   }

   public RequestPairCoordinator(RequestCoordinator coordinator) {
      this.coordinator = coordinator;
   }

   public void setRequests(Request full, Request thumb) {
      this.fullRequest = full;
      this.thumbRequest = thumb;
   }

   @Override
   public boolean canSetImage(Request request) {
      // Example: once the full request has set its resource, the thumbnail gets false here, so a
      // late thumbnail cannot replace the full image.
      return this.parentCanSetImage() && (request.equals(this.fullRequest) || !this.fullRequest.isResourceSet());
   }

   private boolean parentCanSetImage() {
      return this.coordinator == null || this.coordinator.canSetImage(this);
   }

   @Override
   public boolean canNotifyCompleted(Request request) {
      // Only the full request may notify, and only while nothing is set in this pair or in the
      // parent.
      return this.parentCanNotifyCompleted() && request.equals(this.fullRequest) && !this.isAnyResourceSet();
   }

   private boolean parentCanNotifyCompleted() {
      return this.coordinator == null || this.coordinator.canNotifyCompleted(this);
   }

   @Override
   public boolean isAnyResourceSet() {
      return this.parentIsAnyResourceSet() || this.isResourceSet();
   }

   @Override
   public void onRequestFailed(Request request) {
      // A thumbnail failure is ignored. A full failure is passed up as a failure of this pair and
      // pauses the thumbnail unless it has finished.
      if (!request.equals(this.thumbRequest)) {
         if (this.coordinator != null) {
            this.coordinator.onRequestFailed(this);
         }

         if (!this.thumbRequest.isComplete()) {
            this.thumbRequest.pause();
         }

      }
   }

   private boolean parentIsAnyResourceSet() {
      return this.coordinator != null && this.coordinator.isAnyResourceSet();
   }

   @Override
   public void begin() {
      // The isRunning checks stop begin from restarting a request that is already running.
      if (!this.thumbRequest.isRunning()) {
         this.thumbRequest.begin();
      }

      if (!this.fullRequest.isRunning()) {
         this.fullRequest.begin();
      }

   }

   @Override
   public void clear() {
      this.fullRequest.clear();
      this.thumbRequest.clear();
   }

   @Override
   public void pause() {
      this.thumbRequest.pause();
      this.fullRequest.pause();
   }

   @Override
   public boolean isRunning() {
      // Running and cleared state follow the full request alone, while completion and resource
      // state count either request.
      return this.fullRequest.isRunning();
   }

   @Override
   public boolean isComplete() {
      return this.fullRequest.isComplete() || this.thumbRequest.isComplete();
   }

   @Override
   public boolean isResourceSet() {
      return this.fullRequest.isResourceSet() || this.thumbRequest.isResourceSet();
   }

   @Override
   public boolean isCleared() {
      return this.fullRequest.isCleared();
   }

   @Override
   public void recycle() {
      this.fullRequest.recycle();
      this.thumbRequest.recycle();
   }
}
