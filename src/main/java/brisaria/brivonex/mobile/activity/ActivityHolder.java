/*
 * Holds a reference to one BaseBrisariaActivity in a final field.
 */
package brisaria.brivonex.mobile.activity;

final class ActivityHolder{ActivityHolder(BaseBrisariaActivity activity){this.activity=activity;}
final BaseBrisariaActivity activity;
}
