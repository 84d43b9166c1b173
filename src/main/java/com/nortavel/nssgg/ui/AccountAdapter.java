/*
 * Builds the rows for the account-type popup and draws each row as an icon and a title chosen by
 * its server-type bit. Only the constructor fills the items array, using the picker's fixedTypes,
 * typeMask and account source, so later changes to the picker do not rebuild the rows. In fixed
 * mode it creates placeholder accounts for bits 1, 16, 4 and 2. Otherwise it filters the picker's
 * accounts by typeMask and adds one placeholder for bit 32 when that bit is set. getCount,
 * getItem, getItemId and getView all index into the sorted result.
 */
package com.nortavel.nssgg.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortavel.social.R;
import com.nortavel.nssgg.data.Account;

import java.util.Arrays;

final class AccountAdapter extends BaseAdapter {

    /**
     * Picker that supplies context, mask, account source and mode during construction, and type
     * titles later in getView.
     */
    final AccountTypePicker owner;

    /**
     * After the constructor this is never null, though it may be empty.
     */
    private Account[] items;

    private LayoutInflater inflater;

    public AccountAdapter(AccountTypePicker picker) {
        owner = picker;
        inflater = LayoutInflater.from(owner.context);
        if (owner.fixedTypes) {
            // In fixed mode a zero mask means no filtering, so all four fixed types are offered.
            if (owner.typeMask == 0) {
                items = new Account[4];
                items[0] = new Account();
                items[0].setServerType(1);
                items[1] = new Account();
                items[1].setServerType(16);
                items[2] = new Account();
                items[2].setServerType(4);
                items[3] = new Account();
                items[3].setServerType(2);
            } else {
                // The first pass counts which of bits 1, 16, 4 and 2 are set so the array fits
                // exactly; for example, typeMask 5 sets bits 1 and 4, giving length 2. Other bits
                // such as 8 or 32 are ignored in fixed mode.
                int length = 0;
                if ((owner.typeMask & 1) != 0) {
                    length++;
                }
                if ((owner.typeMask & 16) != 0) {
                    length++;
                }
                if ((owner.typeMask & 4) != 0) {
                    length++;
                }
                if ((owner.typeMask & 2) != 0) {
                    length++;
                }
                items = new Account[length];
                // The second pass checks the bits in the same order, so index ends equal to length
                // and no slot is left null.
                int index = 0;
                if ((owner.typeMask & 1) != 0) {
                    items[index] = new Account();
                    items[index].setServerType(1);
                    index++;
                }
                if ((owner.typeMask & 16) != 0) {
                    items[index] = new Account();
                    items[index].setServerType(16);
                    index++;
                }
                if ((owner.typeMask & 4) != 0) {
                    items[index] = new Account();
                    items[index].setServerType(4);
                    index++;
                }
                if ((owner.typeMask & 2) != 0) {
                    items[index] = new Account();
                    items[index].setServerType(2);
                }
            }
        } else {
            Account[] accounts = owner.accounts.getAccounts();
            // With no mask the source's array is adopted directly; if it is null, it becomes the
            // empty array below.
            if (owner.typeMask == 0) {
                this.items = accounts;
            } else {
                // Counts accounts whose server type shares any bit with the mask, plus one slot
                // when bit 32 is requested; for example, mask 33 with accounts of types 1, 2 and 1
                // gives count 3: two matches and the bit-32 placeholder.
                int count = 0;
                if (accounts != null) {
                    for (Account account : accounts) {
                        if ((account.getServerType() & owner.typeMask) != 0) {
                            count++;
                        }
                    }
                }
                if ((owner.typeMask & 32) != 0) {
                    count++;
                }
                // When nothing matches, items stays null and is replaced by an empty array below.
                if (count > 0) {
                    this.items = new Account[count];
                    int index = 0;
                    if (accounts != null) {
                        for (Account account : accounts) {
                            if ((account.getServerType() & owner.typeMask) != 0) {
                                items[index] = account;
                                index++;
                            }
                        }
                    }
                    // The bit-32 placeholder fills the last slot, which the counting pass reserved
                    // for it.
                    if ((owner.typeMask & 32) != 0) {
                        items[index] = new Account();
                        items[index].setServerType(32);
                    }
                }
            }
        }
        // Arrays.sort on objects requires Account to be Comparable, and the list shows this sorted
        // order rather than the order the rows were built in.
        if (this.items == null) {
            this.items = new Account[0];
        } else {
            Arrays.sort(items);
        }
    }

    @Override
    public final int getCount() {
        return items.length;
    }

    @Override
    public final Object getItem(int position) {
        return items[position];
    }

    @Override
    public final long getItemId(int position) {
        // Row ids come from Account.getId, not from the position.
        return items[position].getId();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // One type value selects both the icon and the title below.
        int type = items[position].getServerType();

        View convert = convertView;
        ViewHolder holder;

        // A row is inflated only when no recycled view is offered; its holder is stored as the tag
        // so that recycled rows skip findViewById.
        if (convert == null) {
            convert = inflater.inflate(R.layout.pop_up_menu_item, null);

            holder = new ViewHolder(this);
            holder.title = (TextView) convert.findViewById(R.id.menu_item_title);
            holder.icon = (ImageView) convert.findViewById(R.id.menu_item_icon);
            convert.setTag(holder);
        } else {
            holder = (ViewHolder) convert.getTag();
        }

        ImageView icon = holder.icon;
        int iconId;
        // Each single-bit type maps to a slot in ICON_TYPES (1→0, 2→1, 4→2, 8→3, 16→4, 32→5). A
        // value with several bits set, or with no known bit, falls to the default branch.
        switch (type) {
            case 1:
                iconId = AccountTypePicker.ICON_TYPES[0];
                break;
            case 2:
                iconId = AccountTypePicker.ICON_TYPES[1];
                break;
            case 4:
                iconId = AccountTypePicker.ICON_TYPES[2];
                break;
            case 8:
                iconId = AccountTypePicker.ICON_TYPES[3];
                break;
            case 16:
                iconId = AccountTypePicker.ICON_TYPES[4];
                break;
            case 32:
                iconId = AccountTypePicker.ICON_TYPES[5];
                break;
            default:
                iconId = -1;
        }
        icon.setImageResource(iconId);

        TextView title = holder.title;
        String titleText;
        // Titles use the same bit-to-index mapping into typeNames, so that string array must
        // follow the same order as ICON_TYPES. An unmatched type sets a null title.
        switch (type) {
            case 1:
                titleText = AccountAdapter.this.owner.typeNames[0];
                break;
            case 2:
                titleText = AccountAdapter.this.owner.typeNames[1];
                break;
            case 4:
                titleText = AccountAdapter.this.owner.typeNames[2];
                break;
            case 8:
                titleText = AccountAdapter.this.owner.typeNames[3];
                break;
            case 16:
                titleText = AccountAdapter.this.owner.typeNames[4];
                break;
            case 32:
                titleText = AccountAdapter.this.owner.typeNames[5];
                break;
            default:
                titleText = null;
        }
        title.setText(titleText);

        return convert;
    }
}
