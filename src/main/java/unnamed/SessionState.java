/*
 * Holds four edge values and a snapshot of each Reference taken from a Parcel2. The constructor
 * builds the item list once. readFrom and writeTo then copy the edges and every item's fields
 * between this object and a parcel, keeping the same order. References that the parcel gains after
 * construction are never added to the list.
 */
package unnamed;

import java.util.ArrayList;

public class SessionState {
   private int left;
   private int top;
   private int right;
   private int bottom;
   private ArrayList<ItemState> items = new ArrayList<>();

   public SessionState(Parcel2 parcel) {
      this.left = parcel.readLeft();
      this.top = parcel.readTop();
      this.right = parcel.readRight();
      this.bottom = parcel.readBottom();
      // The item list is filled only here, so its size and order stay fixed for the life of this
      // object.
      ArrayList<Reference> references = parcel.getReferences();
      int size = references.size();
      for (int i = 0; i < size; i++) {
         Reference reference = references.get(i);
         this.items.add(new ItemState(reference));
      }
   }

   public void readFrom(Parcel2 parcel) {
      this.left = parcel.readLeft();
      this.top = parcel.readTop();
      this.right = parcel.readRight();
      this.bottom = parcel.readBottom();
      // Refreshes only the items captured at construction, in list order.
      int size = this.items.size();
      for (int i = 0; i < size; i++) {
         this.items.get(i).readFrom(parcel);
      }
   }

   /**
    * Writes the edges first and then each item, in the same order that readFrom reads them.
    */
   public void writeTo(Parcel2 parcel) {
      parcel.writeLeft(this.left);
      parcel.writeTop(this.top);
      parcel.writeRight(this.right);
      parcel.writeBottom(this.bottom);
      int size = this.items.size();
      for (int i = 0; i < size; i++) {
         this.items.get(i).writeTo(parcel);
      }
   }

   /**
    * Copies one Reference's resolved value, index, strength and flags, and keeps the entry so its
    * key can be looked up later.
    */
   static class ItemState {
      private Reference entry;
      private Reference resolved;
      private int index;
      private Reference.ReferenceStrength strength;
      private int flags;

      public ItemState(Reference entry) {
         this.entry = entry;
         this.resolved = entry.getResolved();
         this.index = entry.getIndex();
         this.strength = entry.getStrength();
         this.flags = entry.getFlags();
      }

      public void readFrom(Parcel2 parcel) {
         // Looks the reference up again by its key. If the result is null, the entry is kept for
         // its key and the other fields reset to null, 0, STRONG and 0.
         Reference found = parcel.readReference(this.entry.getKey());
         if (found != null) {
            this.entry = found;
            this.resolved = this.entry.getResolved();
            this.index = this.entry.getIndex();
            this.strength = this.entry.getStrength();
            this.flags = this.entry.getFlags();
         } else {
            this.resolved = null;
            this.index = 0;
            this.strength = Reference.ReferenceStrength.STRONG;
            this.flags = 0;
         }
      }

      public void writeTo(Parcel2 parcel) {
         // Looks the key up again and writes the saved fields into whatever reference the parcel
         // now holds for it.
         parcel.readReference(this.entry.getKey()).write(this.resolved, this.index, this.strength, this.flags);
      }
   }
}
