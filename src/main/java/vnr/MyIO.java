/*
 * Saves and loads the diagram model and keeps track of whether it has unsaved changes. The actions
 * new (clean), open and exit all go through confirm first, which may run save before they
 * continue. Two static fields are shared by every method: the dirty flag and the current file,
 * which is null while the model is untitled. A model file holds up to three serialized Vectors, in
 * this order: nodes, links, and the shapes of the ShowThis view. The private open and save read
 * and write that layout, and the public methods update the panel, the flag and the frame title
 * around them.
 */
package vnr;

import diagram.Diagram;
import diagram.Link;
import diagram.MyPanel;
import diagram.Node;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;

import language.I18n;

import menus.MyMenuBar;

import vnr.showthis.BaseShape;
import vnr.showthis.ShowThis;
import vnr.showthis.ShowThisFigure;

public class MyIO {
    /**
     * Starting directory for both file choosers, relative to the working directory.
     */
    private static final String MODEL=
            "."+File.separator+"models";
    /**
     * Set from outside through changeDirty. It is cleared after a successful open, save or clean,
     * and confirm only asks the user anything while it is true.
     */
    private static boolean isThisDirty=false;
    /**
     * A null file means the model is untitled, so save(root,false) has to ask for a name and
     * getTitle shows the untitled text.
     */
    private static File myFile=null;

    public static void changeDirty(boolean isDirty){
        isThisDirty=isDirty;
    }

    /**
     * The three resets after the if block run even when the user cancels the confirm dialog.
     */
    public static void clean(JRootPane root){
        MyPanel p=
                ((MyContentPane)root.getContentPane()).getPanel();

        if(confirm(root,I18n.get("new"))){
            // The view is first switched back and then emptied, and the starting list is cleared
            // as well, so neither the open view nor shapes still waiting to be shown survive.
            if(ShowThis.getInstance()!=null){
                ShowThis.getInstance().backButton.doClick();
                ShowThis.getInstance().figure.removeAllShapes();
            }
            ShowThisFigure.getStartingList().clear();
            p.getDiagram().removeAll();
            p.repaint();
            isThisDirty=false;
            myFile=null;
            JOptionPane.getFrameForComponent(root).setTitle(VnR.getTitle(myFile));
        }
        // remove any inspector
        Mode.getTool().removeInspector();
        // reset the toolbar
        ((MyContentPane)root.getContentPane()).resetToolbar();
        // remove model in words window if it is visible
        MyMenuBar.removeModelInWords();
    }

    /**
     * Unlike the other open, this one does not ask about unsaved changes and shows no error dialog
     * when loading fails.
     */
    public static void open(JRootPane root, String pathname){
        File file=new File(pathname);
        if(file!=null){
            MyPanel p=((MyContentPane)root.getContentPane()).getPanel();
            if(open(file,p.getDiagram())){
                p.repaint();
                isThisDirty=false;
                myFile=file;
                JOptionPane.getFrameForComponent(root).setTitle(VnR.getTitle(myFile));
            }
        }
    }

    public static void open(JRootPane root){
        if(!confirm(root,I18n.get("open"))){
            return;
        }
        // Opens in the models directory; closing or cancelling the chooser leaves the model
        // untouched.
        JFileChooser fc=new JFileChooser(MODEL);
        int retVal=fc.showOpenDialog(root);
        if(retVal==JFileChooser.APPROVE_OPTION){
            File file=fc.getSelectedFile();
            MyPanel p=((MyContentPane)root.getContentPane()).getPanel();
            if(open(file,p.getDiagram())){
                p.repaint();
                isThisDirty=false;
                myFile=file;
                JOptionPane.getFrameForComponent(root).setTitle(VnR.getTitle(myFile));
            }
            else{
                String msg=I18n.get("error opening file");
                JOptionPane.showMessageDialog(root,msg,
                                              I18n.get("opening"),
                                              JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /** Returns whether the model was saved; Cancel in the file dialog saves nothing. */
    public static boolean save(JRootPane root, boolean force){
        // Passing force as true acts as "save as" and always asks for a file, even when one is
        // already set.
        if((myFile==null)||force){
            JFileChooser fc=new JFileChooser(MODEL);
            int retVal=fc.showSaveDialog(root);
            if(retVal==JFileChooser.APPROVE_OPTION){
                // The chosen file is kept before the write happens, so it stays the current file
                // even if writing it then fails.
                myFile=fc.getSelectedFile();
            }
            else{
                return false;
            }
        }
        if(myFile!=null){
            MyPanel p=((MyContentPane)root.getContentPane()).getPanel();
            if(save(myFile,p.getDiagram())){
                isThisDirty=false;
                JOptionPane.getFrameForComponent(root).setTitle(VnR.getTitle(myFile));
                return true;
            }
            else{
                String msg=I18n.get("error saving file");
                JOptionPane.showMessageDialog(root,msg,
                                              I18n.get("saving"),
                                              JOptionPane.ERROR_MESSAGE);
            }
        }
        return false;
    }

    public static void exit(JRootPane root){
        if(confirm(root,I18n.get("exit"))){
            System.exit(0);
        }
    }

    /**
     * Returns true straight away when nothing is unsaved. Otherwise Yes saves (asking for a file
     * if none is set) and goes on only if the save succeeded, No goes on without saving, and
     * Cancel or closing the dialog returns false.
     */
    private static boolean confirm(JRootPane root, String title){
        if(!isThisDirty){
            return true;
        }
        boolean confirmed=false;
        int retVal=JOptionPane.showConfirmDialog(root,
                                         I18n.get("save changes?"),
                                         title,
                                         JOptionPane.YES_NO_CANCEL_OPTION
                                                );
        switch(retVal){
            case JOptionPane.YES_OPTION:
                // go on only when the save was made
                confirmed=save(root,false);
                break;
            case JOptionPane.NO_OPTION:
                // Falls through into the empty Cancel and default cases, so confirmed stays true.
                confirmed=true;
            case JOptionPane.CANCEL_OPTION:
            default:
        }
        return confirmed;
    }


    // FILE IO CODE
    private static boolean open(File file, Diagram d){
        boolean opened=false;
        FileInputStream istream=null;
        try{
            istream=new FileInputStream(file.getPath());
            ObjectInputStream in=new ObjectInputStream(istream);

            // The diagram is emptied before anything is read, so a failure later in the method
            // leaves it empty or half built while the method returns false.
            d.removeAll();

            Vector mainVector=(Vector)in.readObject();

            // operations are applied once the links have been added
            int op[]=new int[mainVector.size()];
            for (int i=0; i<mainVector.size(); i++){
                Node n=Node.fromVector((Vector)mainVector.get(i));
                // Each node's operation is taken from the same element it was built from, and kept
                // by its index until the links exist.
                op[i]=Node.getOperation((Vector)mainVector.get(i));
                d.addNode(n);
            }
            mainVector=(Vector)in.readObject();
            for (int i=0; i<mainVector.size(); i++){
                d.addLink(Link.fromVector((Vector)mainVector.get(i),d));
            }
            for (int i=0; i<op.length; i++){
                // getNode(i) lines up with op[i] because the nodes were added in file order to a
                // diagram that was just emptied.
                d.getNode(i).setOperation(op[i]);
            }

            // View code
            Vector vshowthis=null;
            // A file holding only the first two vectors ends here, and the read fails with an
            // IOException; it still counts as a successful open.
            try{
                vshowthis=(Vector)in.readObject();
            }catch(IOException e){
                // previous file version does not define vector
                //   of showthis shapes
                istream.close();
                return true;
            }
            if((vshowthis!=null)&&(vshowthis!=mainVector)){
                // replace any existing shapes with those read from the file
                ShowThis showThis=ShowThis.getInstance();
                if(showThis!=null){
                    showThis.figure.removeAllShapes();
                }
                ShowThisFigure.getStartingList().clear();
                for (int i=0; i<vshowthis.size(); i++){
                    BaseShape newShape=BaseShape.fromVector((Vector)vshowthis.get(i));

                    // Where each shape goes depends on whether the view window exists yet: the
                    // starting list if not, the live figure if it does.
                    if(showThis==null){
                        // shapes initialised on startup if ShowThis hasn't been opened
                        ShowThisFigure.addToStartingList(newShape);
                    }
                    else{
                        // shapes initialised on opening ShowThis
                        showThis.figure.addShape(newShape);
                    }

                }
                istream.close();
                opened=true;
            } else{ // there are no shapes defined
                istream.close();
                return true;
            }
        }
        catch(Exception e){
            // Any failure is printed and the stream closed, including a cast failure from
            // unexpected file contents; opened then stays false.
            e.printStackTrace();
            try{
                if(istream!=null){
                    istream.close();
                }
            }
            catch(IOException e1){}
        }
        return opened;
    }

    /**
     * Writes the same three vectors, in the same order that open reads them back.
     */
    private static boolean save(File file, Diagram d){
        boolean saved=false;
        FileOutputStream ostream=null;
        try{
            ostream=new FileOutputStream(file.getPath());
            ObjectOutputStream out=new ObjectOutputStream(ostream);

            int size=d.getNumberOfNodes();
            Vector v=new Vector(size);
            for (int i=0; i<size; i++){
                v.add(d.getNode(i).toVector());
            }
            out.writeObject(v);

            size=d.getNumberOfLinks();
            v=new Vector(size);
            for (int i=0; i<size; i++){
                // Each link is encoded with the diagram passed in, matching Link.fromVector, which
                // is given the diagram on reading.
                v.add(d.getLink(i).toVector(d));
            }
            out.writeObject(v);

            // shapes of a view not opened yet wait in the starting list
            ShowThis showThis=ShowThis.getInstance();
            // Shapes come from the live figure when the view exists, or else from the starting
            // list, so shapes loaded but not yet shown are still saved.
            Iterator iter=(showThis!=null)?showThis.figure.getShapes():
                    ShowThisFigure.getStartingList().iterator();
            v=new Vector();
            while(iter.hasNext()){
                BaseShape elem=(BaseShape)iter.next();
                v.add(elem.toVector());
            }
            out.writeObject(v);

            out.flush();
            ostream.close();
            saved=true;
        }
        catch(FileNotFoundException e){
            // The file could not be created, so there is no stream to close and the method returns
            // false.
            System.err.println(e.getMessage());
        }
        catch(IOException e){
            System.err.println(e.getMessage());
            try{
                if(ostream!=null){
                    ostream.close();
                }
            }
            catch(IOException e1){}
        }
        return saved;
    }



}
