# Writes the 73 level files here, the scene backgrounds (../scene/sceneN/*.g3dj) and the sniper's
# window panes (../model/props_window*.obj). Run: python3 gen.py
# World units are those of the code: an enemy is 4 tall at scale 1 (Enemy.h), a car 12 long.
# Every camera sits 2 units behind its scene's window pose (WindowManager) and looks along -z.
import json, math, os, re
here = os.path.dirname(os.path.abspath(__file__))
data = os.path.dirname(here)
inf = re.findall(r"\{\s*(\d+),\s*(\d+),\s*(\d+),\s*(\d+),\s*\d+,\s*(-?\d+),", open(os.path.join(here,
	"../../../java/com/prilevel/level/LevelInf.java")).read())  # levelId, mode, scene, time, boss
WIN = {1: (0, 42.565, 126.009), 2: (0.083, 30.547, 53.957), 3: (-4.167, 24.286, 64.054),
	4: (11.299, 24.928, 130.263), 5: (0, 44.332, 119.791), 6: (8.952, 46.729, 104.324)}
CAM = {s: (round(w[0], 1), 43.4 if s == 1 else round(w[1], 1), round(w[2] + 2, 1)) for s, w in WIN.items()}
PITCH = {s: -round(math.degrees(math.atan(c[1] / 200))) for s, c in CAM.items()}
def v3(x, y, z): return {k: round(v, 1) for k, v in zip("xyz", (x, y, z)) if round(v, 1)}  # Json leaves absent parts 0
def at(s, yaw, d, dx=0, dz=0):  # yaw degrees to the right of the view, d units away on the ground
	c = CAM[s]
	return (c[0] + d * math.sin(math.radians(yaw)) + dx, 0, c[2] - d * math.cos(math.radians(yaw)) + dz)
def put(alias, p, **kw): return dict(modelPath_alias=alias, translation=v3(*p), rotate=v3(0, kw.pop("ry", 0), 0), scale=v3(1, 1, 1), **kw)
def enemy(p, t, **kw): return put("enemy01", p, enemyType=t, hideType=kw.pop("hideType", 1), **kw)
def cover(s, l):  # a crate with a hide point on each side, and a refresh point in front of it
	b = at(s, -18, 190); o = lambda dx, dz: v3(b[0] + dx, 0, b[2] + dz)
	l.append(put("box", b))
	l.append(put("blockRange", b, blockRange=dict(hidePoints=[dict(p=o(8, 0), attackType=2), dict(p=o(-8, 0), attackType=0)],
		center=o(0, 0), min=o(-5, -5), max=o(5, 5), p0=o(-5, 5), p1=o(5, 5), p2=o(5, -5), p3=o(-5, -5))))
	return b
SLOTS = [(-10, 180), (2, 210), (10, 190), (-4, 240)]  # no target at yaw 0: Math3d gives 180 for parallel vectors
def level(name, s, mode, time, boss):
	l = []; kills = 4
	if name == "1_1_1_0":  # tutorial: the camera turns to the first enemy
		l = [enemy(at(s, yw, d), i) for i, (yw, d) in enumerate([(2, 180), (-10, 200), (9, 220)])]; kills = 3
	elif mode in (0, 3, 4):
		b = cover(s, l)
		if mode == 0:
			l.append(enemy((b[0] + 20, 0, b[2] + 15), 0, hideType=0))
			l += [enemy(at(s, yw, d), i + 1) for i, (yw, d) in enumerate([(-2, 210), (8, 175), (14, 230)])]
			l.append(put("bucket01", at(s, 8, 175, 7, 2), texturePath_alias="bucket01_tex"))
			car = "car01" if s % 2 else "taxi01"
			l.append(put(car, at(s, 0, 290, 120), ry=90, texturePath_alias=car + "_tex", movePath=[v3(*at(s, 0, 290, -120))]))
		else:
			l += [enemy(at(s, yw, d), i, refreshType=1) for i, (yw, d) in enumerate(SLOTS)]
			l.append(put("refreshPoint", (b[0], 0, b[2] + 20), rpRefreshBossPb=0.1, rpRefreshTimeSpan=10))
	elif mode in (1, 2):
		l = [enemy(at(s, yw, d), i) for i, (yw, d) in enumerate(SLOTS[:3 if mode == 1 else 2])]
		if mode == 1:  # the boss shows once enough of the others are down
			l.append(enemy(at(s, 4, 240), boss + 4, showType=1)); kills = 4
		else:  # the target flees when alerted; reaching runEndPosition loses the level
			p = at(s, -2, 230); kills = 3
			l.append(enemy(p, boss + 4, hideType=4, runEndPosition=v3(p[0] + 80, 0, p[2])))
	elif mode == 5:  # everyone runs to the side at once and comes back when all are gone
		for i, (yw, d) in enumerate([(-12, 170), (-4, 200), (4, 185), (12, 215)]):
			p = at(s, yw, d)
			l.append(enemy(p, i, hideType=4, refreshType=1, runEndPosition=v3(p[0] + (50 if yw > 0 else -50), 0, p[2])))
	elif mode == 6:  # far apart, walking to and from the camera, so no one sees another fall
		for i in range(3):
			p = at(s, 2, 200, 60 * (i - 1))
			l.append(enemy(p, i, walkType=1, movePath=[v3(p[0], 0, p[2] - 12)])); kills = 3
	elif mode == 7:
		l = [enemy(at(s, yw, d), i) for i, (yw, d) in enumerate(SLOTS[:3])]; kills = 3
	scenes = [dict(modelPath_alias=m, texturePath_alias=m + "_tex") for m in
		{1: ["s1_bg_L", "s1_bg_R", "s1_props"], 2: ["s2_bg_L", "s2_bg_R"], 6: ["s6_bg_L", "s6_bg_R"]}.get(s, ["s%d_bg" % s])]
	lv = dict(name=name, sceneId=s, levelMode=mode, timeLimit=time, targetKillNum=kills, camTranslation=v3(*CAM[s]),
		camRotate=v3(PITCH[s], 0, 0), camViewAngle=25, sceneInfs=scenes, instanceInfs=l)
	text = json.dumps(lv, separators=(",", ":")).replace(',{"modelPath_alias"', ',\n{"modelPath_alias"')
	open(os.path.join(here, name), "w").write(text + "\n")
for i, m, s, t, b in inf:
	i = int(i); level("%d_%d_%s_%s" % (i // 5 + 1, i % 5 + 1, s, m), int(s), int(m), int(t), int(b))
for k in (1, 2, 3): level("0_%d" % k, k, 4, 60, -1)

def quad(vs, ids, a, b, c):  # corner a, then edges a->b and a->c; normal is (b-a)x(c-a)
	e1 = [b[i] - a[i] for i in range(3)]; e2 = [c[i] - a[i] for i in range(3)]
	n = [e1[1] * e2[2] - e1[2] * e2[1], e1[2] * e2[0] - e1[0] * e2[2], e1[0] * e2[1] - e1[1] * e2[0]]
	n = [round(x / math.sqrt(sum(y * y for y in n))) for x in n]; k = len(vs) // 8
	for p, uv in ((a, (0, 1)), (b, (1, 1)), ([b[i] + e2[i] for i in range(3)], (1, 0)), (c, (0, 0))):
		vs += [round(x, 1) for x in p] + n + list(uv)
	ids += [k, k + 1, k + 2, k, k + 2, k + 3]
def bg(path, names, s, side):  # names[0] covers the side (ground, back and side walls), the rest are facades
	cx, _, cz = CAM[s]; x0, x1 = (cx - 400 if side <= 0 else cx, cx + 400 if side >= 0 else cx); n, f = cz + 20, cz - 420
	vs, parts, nodes = [], [], []
	for j, name in enumerate(names):
		ids = []
		if j == 0:
			quad(vs, ids, (x0, 0, n), (x1, 0, n), (x0, 0, f)); quad(vs, ids, (x0, 0, f), (x1, 0, f), (x0, 200, f))
			if side <= 0: quad(vs, ids, (x0, 0, f), (x0, 200, f), (x0, 0, n))
			if side >= 0: quad(vs, ids, (x1, 0, n), (x1, 200, n), (x1, 0, f))
		else:
			w = (x1 - x0) / (len(names) - 1); a = x0 + w * (j - 1) + 10; z = cz - 330 - 20 * (j % 2)
			quad(vs, ids, (a, 0, z), (a + w - 20, 0, z), (a, 60 + 30 * (j % 3), z))
		parts.append(dict(id=name, type="TRIANGLES", indices=ids))
		nodes.append(dict(id=name, parts=[dict(meshpartid=name, materialid="bg")]))
	m = dict(version=[0, 1], id=os.path.basename(path), meshes=[dict(attributes=["POSITION", "NORMAL", "TEXCOORD0"], vertices=vs, parts=parts)],
		materials=[dict(id="bg", diffuse=[1, 1, 1])], nodes=nodes, animations=[])
	os.makedirs(os.path.dirname(os.path.join(data, path)), exist_ok=True)
	open(os.path.join(data, path), "w").write(json.dumps(m, separators=(",", ":")).replace(',{"id"', ',\n{"id"') + "\n")
NODES = {1: ("%s_04", ["%s_01", "%s_02", "%s_03"]), 2: ("%s_05", ["%s_0%d" % ("%s", i) for i in range(1, 5)]),
	6: ("%s_7", ["%s_%d" % ("%s", i) for i in range(1, 7)])}
for s in (1, 2, 6):
	for side, lr in ((-1, "L"), (1, "R")):
		c, rest = NODES[s]; bg("scene/scene%d/s%d_bg_%s.g3dj" % (s, s, lr), [c % lr] + [r % lr for r in rest], s, side)
bg("scene/scene3/s3_bg.g3dj", ["s3_bg_07"] + ["s3_bg_0%d" % i for i in range(1, 7)], 3, 0)
for s in (4, 5): bg("scene/scene%d/s%d_bg.g3dj" % (s, s), ["bg_05"] + ["bg_0%d" % i for i in range(1, 5)], s, 0)

def pane(path, s, origin, sill, lintel):  # sill: top edge 14 degrees below the start view; lintel: bottom edge 14 above
	c = CAM[s]; d = c[2] - origin[2]; e = lambda deg: round(c[1] + d * math.tan(math.radians(deg)) - origin[1], 3)
	q = ([(round(e(PITCH[s] - 14) - 4, 3), e(PITCH[s] - 14))] if sill else []) + ([(e(PITCH[s] + 14), round(e(PITCH[s] + 14) + 4, 3))] if lintel else [])
	out = ["# sniper's window, local to its WindowManager pose: sill below, lintel above the line of sight",
		"vt 0 0", "vt 1 0", "vt 1 1", "vt 0 1", "vn 0 0 1", "g pane"]
	for k, (y0, y1) in enumerate(q):
		out += ["v -6 %s 0" % y0, "v 6 %s 0" % y0, "v 6 %s 0" % y1, "v -6 %s 0" % y1]
		out += ["f %d/1/1 %d/2/1 %d/3/1" % (4 * k + 1, 4 * k + 2, 4 * k + 3), "f %d/1/1 %d/3/1 %d/4/1" % (4 * k + 1, 4 * k + 3, 4 * k + 4)]
	open(os.path.join(data, "model", path), "w").write("\n".join(out) + "\n")
os.makedirs(os.path.join(data, "model"), exist_ok=True)
pane("props_window_a.obj", 1, (0, 42.565, 126.009), True, False)
pane("props_window_b.obj", 1, (0, 44.211, 126.009), False, True)
for s in range(2, 7): pane("props_window%d.obj" % s, s, WIN[s], True, True)
