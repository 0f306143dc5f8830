/*
 * Turns a bag inventory into a Base64 string and back. toBase64 writes the size, the title and
 * each slot's item in order to a Bukkit object stream, and fromBase64 reads them back in the same
 * order into a new inventory. Both methods wrap stream failures in IllegalStateException.
 */
package com.cyrelin.virtualbag.base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.io.BukkitObjectInputStream;
import org.bukkit.util.io.BukkitObjectOutputStream;

public class Base64Converter {
	// Size, title and every slot, so the bag comes back whole.
	public static String toBase64(Inventory inv) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			BukkitObjectOutputStream out = new BukkitObjectOutputStream(bytes);
			
			out.writeInt(inv.getSize());
			out.writeUTF(inv.getTitle());
			for(int i = 0; i < inv.getSize(); i++) {
				out.writeObject(inv.getItem(i));
			}
			
			// Closing flushes the object stream's buffer, so the byte array holds the whole record
			// before it is encoded.
			out.close();
			return Base64.getEncoder().encodeToString(bytes.toByteArray());
		} catch(IOException e) {
			throw new IllegalStateException("Unable to save a virtual bag.", e);
		}
	}
	
	public static Inventory fromBase64(String data) {
		try {
			BukkitObjectInputStream in = new BukkitObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(data)));
			
			// Java evaluates arguments left to right, so the size is read before the title,
			// matching the write order. A slot written as null comes back as null.
			Inventory inv = Bukkit.createInventory(null, in.readInt(), in.readUTF());
			for(int i = 0; i < inv.getSize(); i++) {
				inv.setItem(i, (ItemStack) in.readObject());
			}
			
			in.close();
			return inv;
		} catch(IOException | ClassNotFoundException e) {
			throw new IllegalStateException("Unable to load a virtual bag.", e);
		}
	}
}
