package vnr;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.Timer;

/**
 * An undecorated window showing an image in the middle of the screen,
 * which hides itself a while after each time it is shown.
 */
public class SplashWindow extends JWindow{
    private final Timer myTimer;

    public SplashWindow(Frame A_owner,ImageIcon A_image,int A_waitMillis){
        super(A_owner);
        getContentPane().add(new JLabel(A_image));
        pack();
        setLocationRelativeTo(null);
        myTimer=new Timer(A_waitMillis,new ActionListener(){
            public void actionPerformed(ActionEvent A_event){
                setVisible(false);
            }
        });
        // Fires once per start, so the window hides after A_waitMillis and the timer then stays
        // idle.
        myTimer.setRepeats(false);
    }

    public void setVisible(boolean A_visible){
        super.setVisible(A_visible);
        if(A_visible){
            // restart() rather than start(), so showing the window again while it is up begins the
            // wait anew. The timer's own setVisible(false) passes through here without restarting
            // anything.
            myTimer.restart();
        }
    }
}
