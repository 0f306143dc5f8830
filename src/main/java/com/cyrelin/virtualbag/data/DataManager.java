/*
 * Keeps the two persisted maps, encoded bag strings and bag purchase counts per UUID, as static
 * fields. It moves them to and from files under plugins/VirtualBag/Data using Bukkit's object
 * streams. The constructor loads them, and saveData writes both back.
 */
package com.cyrelin.virtualbag.data;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.util.io.BukkitObjectInputStream;
import org.bukkit.util.io.BukkitObjectOutputStream;

public class DataManager {
	public static HashMap<UUID, ArrayList<String>> virtualbag_base64;
	public static HashMap<UUID, Integer> virtualbag_buyed;
	
	private static File virtualbag_file;
	private static File virtualbag_buyed_file;
	
	@SuppressWarnings({ "unchecked" })
	public DataManager() {
		virtualbag_file = new File("plugins/VirtualBag/Data/virtualbag.rpg");
		virtualbag_buyed_file = new File("plugins/VirtualBag/Data/virtualbag_amount.rpg");
		
		// Each missing file is created empty and its map starts empty, while a file that exists is
		// read, so one missing file does not reset the other map.
		if(!virtualbag_file.exists() || !virtualbag_buyed_file.exists()) {
			if(!virtualbag_file.exists()) {
				try {
					File directory = new File("plugins/VirtualBag/Data");
					directory.mkdirs();
					virtualbag_file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				virtualbag_base64 = new HashMap<UUID, ArrayList<String>>();
			} else {
				virtualbag_base64 = (HashMap<UUID, ArrayList<String>>) loadObject(virtualbag_file);
			}
			
			if(!virtualbag_buyed_file.exists()) {
				try {
					virtualbag_buyed_file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				virtualbag_buyed = new HashMap<UUID, Integer>();
			} else {
				virtualbag_buyed = (HashMap<UUID, Integer>) loadObject(virtualbag_buyed_file);
			}
		} else {
			virtualbag_base64 = (HashMap<UUID, ArrayList<String>>) loadObject(virtualbag_file);
			virtualbag_buyed = (HashMap<UUID, Integer>) loadObject(virtualbag_buyed_file);
		}
	}
	
	/**
	 * Call after VirtualBag has re-encoded its inventories into virtualbag_base64.
	 */
	public static void saveData() {
		saveObject(virtualbag_base64, virtualbag_file);
		saveObject(virtualbag_buyed, virtualbag_buyed_file);
	}
	
	/**
	 * Returns null after printing any read or class error, which callers must handle; onEnable
	 * replaces such nulls with empty maps.
	 */
	public static Object loadObject(File file) {
		try (FileInputStream f_in = new FileInputStream(file)) {
			BukkitObjectInputStream o_in = new BukkitObjectInputStream(f_in);
			
			Object obj = o_in.readObject();
			
            o_in.close();
            f_in.close();
            
            return obj;
		} catch(IOException | ClassNotFoundException ex) {
			ex.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Overwrites the file with one serialized object; errors are printed and otherwise ignored.
	 */
	public static void saveObject(Object obj_save, File file) {		
		try {
			FileOutputStream f_out = new FileOutputStream(file);
			
			BukkitObjectOutputStream o_out = new BukkitObjectOutputStream(f_out);
			
			o_out.writeObject(obj_save);
			
            o_out.close();
            f_out.close();
		} catch(IOException ex) {
			ex.printStackTrace();
		}
	}
}
