package evlavo.core;

import de.jreality.plugin.JRViewer;
import de.jreality.scene.SceneGraphNode;

import javax.swing.JFrame;

public class HyperbolicNetExplorer {
	
  public static void main(String[] args) {
	  
	//initialize last resort viewer
    JRViewer.getLastJRViewer();
    
    // replace scene graph locking by simpler
    // synchronization mechanism
    SceneGraphNode.setThreadSafe(false);
	  
	// The frame must exist before its title or close operation can be set below.
	DataModel.hv.display();
	
	//Window title
	DataModel.hv.viewer.getFrame().setTitle("Hyperbolic Net Explorer");
	
	//on request, dispose the frame when the close button is clicked
	if(args.length>0){
		String s = args[0];
		// Only this exact phrase, in any letter case, changes the close operation; any other
		// argument is ignored.
		if(s.equalsIgnoreCase("dispose on close")){
			DataModel.hv.viewer.getFrame().setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		}
	}
  }
}
