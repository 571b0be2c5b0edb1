#!/usr/bin/env python3
# Generates the game's data under src/main/assets (the libGDX internal root).
# Usage: python3 tools/gamedata/gen.py [asset_root]   (default: src/main/assets of this checkout)
# Nothing here ships; the generated files do.
import os, sys, shutil
import lib
from lib import Canvas, Atlas, Act, item, dat, script, text, gamemap, solid, boxed, oval, exhash

ROOT = sys.argv[1] if len(sys.argv) > 1 else os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', '..', 'src', 'main', 'assets')

# Script names of the engine's extension variables ('&' names; the engine matches only the
# character sum, Win.GetExValueInt). Each is checked against the case number it must hit.
EX = {
    'sprstate': ('精灵状态', 146600),  # npc.spriteState (which script entry a sprite/menu runs)
    'point': ('md', 318),             # npc.menu.pointID (the touched / focused menu item)
    'pad': ('手柄', 76890),            # Win.isCountKeyBar (touch joystick and buttons on)
    'money': ('金钱', 112723),         # Win.money
    'state': ('游戏状态', 135478),     # Win.state
}
def ex(k):
    return '&' + EX[k][0]

# ---------------------------------------------------------------- palette
NAVY = 0x14213D
PANEL = 0x0B1A33
BTN = 0x1D3557       # button, normal
BTN_EDGE = 0x6C8EBF
FOCUS = 0x2A9D8F     # button with key focus
FOCUS_EDGE = 0xFFD166
PRESS = 0xE76F51     # button while pressed
RED = 0x9B2226
GOLD = 0xFCA311
WHITE = 0xFFFFFF
GREEN = 0x2D6A4F


def clean():
    if os.path.isdir(ROOT):
        for n in os.listdir(ROOT):
            p = os.path.join(ROOT, n)
            if n in ('.keep', 'tompkgame.properties', 'ill_words.txt'):   # not the game's data
                continue
            shutil.rmtree(p) if os.path.isdir(p) else os.remove(p)
    lib.OUT = ROOT


# ================================================================ boot: logos, title, main menu
def logos():
    # Two logos, one solid shape each, on the colours that command 173 gives.
    c = Canvas(240, 240); c.ellipse(0, 0, 240, 240, GOLD); c.save('logo1.png')
    c = Canvas(260, 220); c.poly([(130, 0), (260, 220), (0, 220)], 0x457B9D); c.save('logo2.png')


def title():
    # The title screen is a script menu (command 080 type 1, made by createMain.ms): the banner
    # with the game's name and one invisible full-screen item, so that a tap works like a key.
    # The engine draws "请按任意键!" below it. main.ms shows the same banner again as a type -2
    # widget behind the main menu.
    at = Atlas(480)
    ban = at.add(480, 120, boxed(RED, GOLD, 4))
    at.save('sprite/title.png')
    a = Act('title', ['title.png'])
    r_ban = a.rect(*at.rect(ban))
    f0 = a.frame([(r_ban, 160, 30)], items=[item('标题', 'P K', 12, 160, 30, 480, 120),
                                            item('开始', 'tap', 0, 0, 0, 800, 480)])
    a.action(f0)
    a.save('sprite/title.act')


MAIN_ITEMS = [  # label, GotoGameState name
    ('新游戏', '新游戏'), ('读取游戏', '读取游戏'), ('设置', '设置'), ('帮助', '帮助'),
    ('关于', '关于'), ('更多游戏', '联网'), ('PK', 'PK界面'), ('退出游戏', '退出游戏'),
]


def button_atlas(at, w, h):
    """Three cells for a button: normal, key focus, pressed."""
    ring = lambda c, x, y, ww, hh: c.frame(x, y, ww, hh, 5, PRESS)
    return (at.add(w, h, boxed(BTN, BTN_EDGE, 3)), at.add(w, h, boxed(FOCUS, FOCUS_EDGE, 3)),
            at.add(w, h, ring))


def menu_act(name, labels, cols, bw, bh, gap, pad, title_h=0):
    """A script menu (command 080 type 1): one frame and action per focused item; every frame
    carries the same items: first the labels (type 12; their index is the menu point), then the
    pressed look ('B<label>-<action>', a ring drawn over the button while it is held)."""
    rows = (len(labels) + cols - 1) // cols
    pw = pad * 2 + cols * bw + (cols - 1) * gap
    ph = pad * 2 + title_h + rows * bh + (rows - 1) * gap
    at = Atlas(max(pw, 3 * bw))
    panel = at.add(pw, ph, boxed(PANEL, BTN_EDGE, 3))
    nb, fb, pb = button_atlas(at, bw, bh)
    at.save('sprite/%s.png' % name)
    a = Act(name, ['%s.png' % name])
    r_panel = a.rect(*at.rect(panel)); r_n = a.rect(*at.rect(nb)); r_f = a.rect(*at.rect(fb)); r_p = a.rect(*at.rect(pb))
    pos = []
    for i in range(len(labels)):
        cx, cy = i % cols, i // cols
        pos.append((pad + cx * (bw + gap), pad + title_h + cy * (bh + gap)))
    n = len(labels)
    # frames 0..n-1: focus on item i; frame n+i: the pressed look of item i (played by the
    # 'B' items while held)
    for f in range(n):
        parts = [(r_panel, 0, 0)] + [(r_f if i == f else r_n, x, y) for i, (x, y) in enumerate(pos)]
        items = []
        for i, (x, y) in enumerate(pos):
            items.append(item(labels[i], labels[i], 12, x, y, bw, bh))
        for i, (x, y) in enumerate(pos):
            items.append(item('按下', 'B%s-%d' % (labels[i], n + i), 0, x, y, bw, bh))
        a.frame(parts, items=items)
    for i, (x, y) in enumerate(pos):
        a.frame([(r_p, 0, 0)])
    for f in range(n):
        a.action(f)
    for i in range(n):
        a.action(n + i)
    a.save('sprite/%s.act' % name)
    return pw, ph


def menu_script(rel, tag, n, cols, actions, cancel=()):
    """Script of a command 080 type 1 menu. Entry 0 sets touch to run entry 5 and focuses item
    0; 1-4 move the focus (keys up/down/left/right); 5 runs the focused or touched item; 7 is
    the cancel key."""
    S, P = ex('sprstate'), ex('point')
    c = ['004%s=0' % S, '189-1,0,5', '190%s,是,0,0,0' % tag, '005']
    moves = {1: -cols, 2: cols, 3: -1, 4: 1}
    for key, d in moves.items():
        if cols == 1 and key in (3, 4):
            continue
        cond = '%s>%d' % (P, -d - 1) if d < 0 else '%s<%d' % (P, n - d)
        expr = '%s%+d' % (P, d)
        c += ['004%s=%d,%s,1' % (S, key, cond), '190%s,是,%s,%s,0' % (tag, expr, expr), '005']
    for i, cmds in enumerate(actions):
        c += ['004%s=5,%s=%d,1' % (S, P, i)] + list(cmds) + ['005']
    if cancel:
        c += ['004%s=7' % S] + list(cancel) + ['005']
    script(rel, c)


def main_menu():
    n = len(MAIN_ITEMS)
    pw, ph = menu_act('mainmenu', [l for l, _ in MAIN_ITEMS], 2, 200, 56, 14, 20)
    mx, my = (800 - pw) // 2, 170
    # the title: any key or a tap closes it and presses key 5, which loads main.ms (state 1)
    script('script/createMain.ms', ['17710,0,0,-1,0', '080title,title,1,1,1,0,title'])
    S = ex('sprstate')
    # (key 5 pressed and released: a key left down is the OK key held, which attacks every frame in play)
    script('script/title.ms', ['004%s=0' % S, '189-1,0,5', '005', '004%s!0' % S, '140-1', '1835,0', '1835,1', '005'])
    script('script/main.ms', [
        '176/title.act,0,0,0,-2,2,,0,0,0',            # the banner behind the menu (type -2)
        '080mainmenu,mainmenu,%d,%d,1,0,mainmenu' % (mx, my),
    ])
    acts = [['134' + s] for _, s in MAIN_ITEMS]
    menu_script('script/mainmenu.ms', 'mainmenu', n, 2, acts)


def help_about():
    text('help.ms', '{4操作}|方向键或左下角摇杆: 移动|5键或攻击按钮: 攻击|1 3 7 9 # *键: 快捷栏|'
         '6键(左软键): 游戏菜单|7键(右软键): 系统菜单|{4游戏}|打败敌人获得经验和金钱,|经验满了会升级.|'
         '地图上的敌人清空后,|向着箭头走到门口进入下一关.|箱子可以打开获得物品.')
    text('about.ms', 'PK+版本 1.0+本版本的图片和声音是占位素材')


# ================================================================ common UI art
def rect_act():
    # rect.act: the 9-slice message box of Win.DrawGameRect (0-8) and the extra piece 9.
    at = Atlas(64)
    e, f = 0xC9A227, 0x102A43
    cells = [at.add(10, 10, solid(e)), at.add(10, 4, solid(e)), at.add(10, 10, solid(e)),
             at.add(4, 10, solid(e)), at.add(10, 10, solid(f)), at.add(4, 10, solid(e)),
             at.add(10, 10, solid(e)), at.add(10, 4, solid(e)), at.add(10, 10, solid(e)),
             at.add(16, 8, solid(e))]
    at.save('sprite/rect.png')
    a = Act('rect', ['rect.png'])
    for cell in cells:
        a.rect(*at.rect(cell))
    a.action(a.frame([(9, 0, 0)]))
    a.save('sprite/rect.act')


def touch_ui():
    # sprite/touchui.act (TouchGame): drawn at the screen centre (400,240) while play runs and
    # the script variable 手柄 (Win.isCountKeyBar) is not 0. Frame 0: its first part is the
    # joystick base (TouchGame takes its centre from it), then the button backgrounds. Frame 0's
    # items, by index as TouchGame.touch reads them: 0 the joystick ('touch'), 1-6 quick slots
    # 0-5 (keys 1 3 7 9 # *; type 9 draws the slot's icon), 7 attack (key 5); then the pressed
    # looks ('B<name>-4x', never hit: negative size). Action 4 is the knob, drawn at the finger.
    at = Atlas(256)
    base = at.add(140, 140, oval(0x33415C))
    knob = at.add(56, 56, oval(0xA9BCD0))
    slot = at.add(56, 56, boxed(0x1B263B, 0x778DA9, 3))
    atk = at.add(116, 116, oval(0x9D0208))
    ring = at.add(56, 56, lambda c, x, y, w, h: c.frame(x, y, w, h, 4, PRESS))
    aring = at.add(116, 116, lambda c, x, y, w, h: (c.ellipse(x, y, w, h, PRESS), c.ellipse(x + 6, y + 6, w - 12, h - 12, (0, 0, 0, 0))))
    at.save('sprite/touchui.png')
    a = Act('touchui', ['touchui.png'])
    R = {k: a.rect(*at.rect(v)) for k, v in dict(base=base, knob=knob, slot=slot, atk=atk, ring=ring, aring=aring).items()}
    X, Y = 400, 240
    slots = [(544, 282), (604, 282), (664, 282), (724, 282), (604, 346), (604, 406)]
    atkpos = (664, 346)
    parts = [(R['base'], 40 - X, 300 - Y)] + [(R['slot'], x - X, y - Y) for x, y in slots] + [(R['atk'], atkpos[0] - X, atkpos[1] - Y)]
    items = [item('摇杆', 'touch', 0, 20 - X, 280 - Y, 180, 180)]
    keys = ['1', '3', '7', '9', '#', '*']
    for i, (x, y) in enumerate(slots):
        items.append(item('键' + keys[i], str(i), 9, x - X + 12, y - Y + 12, 56 - 24, 56 - 24))
    items.append(item('攻击', '攻击', 12, atkpos[0] - X, atkpos[1] - Y, 116, 116))
    for i, (x, y) in enumerate(slots):
        items.append(item('按下', 'B键%s-%d' % (keys[i], 5), 0, x - X, y - Y, -100, -100))
    items.append(item('按下', 'B攻击-6', 0, atkpos[0] - X, atkpos[1] - Y, -100, -100))
    f0 = a.frame(parts, items=items)
    f_empty = a.frame([])
    f_knob = a.frame([(R['knob'], -28, -28)])
    f_ring = a.frame([(R['ring'], 0, 0)])
    f_aring = a.frame([(R['aring'], 0, 0)])
    a.action(f0); a.action(f_empty); a.action(f_empty); a.action(f_empty); a.action(f_knob)
    a.action(f_ring); a.action(f_aring)
    a.save('sprite/touchui.act')


def load_act():
    # The loading screen (Win.DrawLines): drawn at the screen centre, with the percentage
    # ('load') and the loading tip ('loadtxt') as type 3 items.
    at = Atlas(420)
    box = at.add(420, 140, boxed(PANEL, GOLD, 3))
    dot = at.add(24, 24, oval(GOLD))
    at.save('sprite/load.png')
    a = Act('load', ['load.png'])
    rb = a.rect(*at.rect(box)); rd = a.rect(*at.rect(dot))
    items = [item('加载中 ', 'load', 3, -210, -60, 420, 60), item('提示', 'loadtxt', 3, -210, 0, 420, 60)]
    fr = [a.frame([(rb, -210, -70), (rd, -190 + 40 * i, 40)], items=items) for i in range(4)]
    a.action(*fr)
    a.save('sprite/load.act')


# ================================================================ data tables (/data, cmd 175 type 5)
# npc.dat (Plays.data): id, type, level, hp, mp, attack, defence, speed, exp; name, picture, script.
# Rows 0-10 are the role roster (RoleData); row 0 is the hero, row 8 the pet (both made by
# StartGame). Types: 0 hero, 1 enemy, 2 NPC/thing, 4 treasure box.
NPCS = [
    # id type lv   hp   mp atk def spd  exp  name    pic      script
    (0, 0, 1, 300, 100, 30, 10, 6, 0, '剑客', 'hero', 'hero'),
    (1, 0, 1, 360, 80, 36, 12, 6, 0, '行者', 'hero2', 'hero2'),
    (2, 0, 1, 420, 60, 40, 14, 5, 0, '刀客', 'hero3', 'hero3'),
    (3, 1, 1, 80, 0, 18, 4, 3, 60, '山贼', 'enemy', 'enemy'),
    (4, 4, 1, 1, 0, 0, 0, 0, 0, '木箱', 'box', '-'),
    (5, 2, 1, 100, 0, 0, 0, 0, 0, '村长', 'npc', 'npc'),
    (6, 1, 2, 160, 0, 24, 6, 3, 90, '山贼头目', 'enemy2', 'enemy'),
    (7, 4, 1, 1, 0, 0, 0, 0, 0, '铁箱', 'box2', '-'),
    (8, 2, 1, 50, 0, 0, 0, 0, 0, '灵猫', 'pet', '-'),
    (9, 2, 1, 50, 0, 0, 0, 0, 0, '路人', 'npc', '-'),
    (10, 2, 1, 50, 0, 0, 0, 0, 0, '木桩', 'box', '-'),
]

# exc.dat (ExcepState): id, type, time, power1-6, IsMove, IsAttack, isUpdate, isAI, animation,
# speed, IisPower, local, alp, cA, cR, cG, cB, aniID2, aniID2Time; name, text.
EXC_NAMES = ['普通', '透明', '烧伤', '减速', '冰冻', '昏迷', '救急', '睡眠', '中毒', '不倒', '狂暴',
             '无敌', '恢复', '回复', '恶魔', '流血', '倒地', '强化', '强化', '爆气']


def tables():
    dat('data/npc.dat', [2, 1, 1, 2, 2, 2, 2, 1, 2],
        [list(r[:9]) for r in NPCS], [list(r[9:]) for r in NPCS])
    rows, strs = [], []
    for i, n in enumerate(EXC_NAMES):
        t = 60 if i not in (12, 19) else 300
        rows.append([i, i, t, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -1, 0, 0, 0, 100, 0, 0, 0, 0, -1, 0])
        strs.append([n, n + '状态'])
    dat('data/exc.dat', [1] + [2] * 23, rows, strs)
    arm_table()
    skill_table()
    mission_table()
    attack_table()
    achieve_table()
    # ex1.dat (Arm.dataEx1, equipment quality): id, roll threshold (of 1000), min and max extra
    # properties, socket count
    dat('data/ex1.dat', [1, 2, 1, 1, 1], [[0, 1000, 0, 1, 1], [1, 300, 1, 2, 1], [2, 60, 1, 3, 2]])
    # ex2.dat (Arm.dataEx2, random property): id, max value, divisor (property ids 0-9)
    dat('data/ex2.dat', [1, 2, 1], [[i, v, 1] for i, v in enumerate([40, 20, 5, 5, 6, 6, 5, 5, 1, 10])])
    # exp.dat: row = level, column 1 = experience needed for the next level
    dat('data/exp.dat', [1, 4], [[lv, 0 if lv == 0 else 100 * lv * lv] for lv in range(0, 31)])
    # level.dat (LevelData, command 168): id, unused, atk, def, exp, hp, then the same for set B
    dat('data/level.dat', [1, 1, 2, 2, 2, 2, 2, 2, 2, 2],
        [[0, 0, 100, 100, 100, 100, 100, 100, 100, 100], [1, 0, 120, 110, 130, 130, 120, 110, 130, 130]])


# arm.dat (Arm): 0 id, 1 typeMain (0 use, 1 equip, 2 material, 3 key item), 2 type, 3 roleID,
# 4 local (equip slot), 5 levelUse, 6 hpD%, 7 mpD%, 8 hp, 9 mp, 10 atkMax, 11 defMax, 12 hpMax,
# 13 mpMax, 14 migMax, 15 dodMax, 16 attackP, 17 defendP, 18 attackM, 19 defendM, 20 speed,
# 21 price, 22 and (stack when >1), 23 packID, 24 packPopID, 25 imgID, 26 state (combines into),
# 27 stateUN, 28 stateTime, 29 few; name, description.
ARM_COLS = ['id', 'typeMain', 'type', 'roleID', 'local', 'levelUse', 'hpD', 'mpD', 'hp', 'mp', 'atkMax',
            'defMax', 'hpMax', 'mpMax', 'migMax', 'dodMax', 'attackP', 'defendP', 'attackM', 'defendM',
            'speed', 'price', 'and', 'packID', 'packPopID', 'imgID', 'state', 'stateUN', 'stateTime', 'few']
ARM_ITEMNAMES = ['编号', '类别', '种类', '角色', '角色专用', '部位', '等级', '恢复生命', '恢复法力', '生命',
                 '法力', '攻击', '防御', '生命上限', '法力上限', '命中', '闪避', '攻击力', '防御力',
                 '金钱加成', '经验加成', '速度', '价格', '叠加', '套装', '合成', '数量', '时间', '几率', '状态']
# id: (name, description, fields)
ARMS = {
    0: ('小还丹', '恢复三成生命', dict(typeMain=0, hpD=30, price=20, **{'and': 99}, imgID=0)),
    1: ('大还丹', '恢复全部生命', dict(typeMain=0, hpD=100, price=60, **{'and': 99}, imgID=1)),
    2: ('回气丹', '恢复五成法力', dict(typeMain=0, mpD=50, price=30, **{'and': 99}, imgID=2)),
    3: ('力量丹', '攻击永久加5', dict(typeMain=0, atkMax=5, price=200, **{'and': 99}, imgID=3, levelUse=3)),
    10: ('铁剑', '普通的剑', dict(typeMain=1, type=13, local=0, attackP=12, price=150, imgID=10)),
    11: ('布衣', '普通的衣服', dict(typeMain=1, type=13, local=1, defendP=8, hpMax=30, price=120, imgID=11)),
    12: ('玉佩', '增加金钱收入', dict(typeMain=1, type=11, local=2, attackM=10, price=300, imgID=12, levelUse=5)),
    13: ('宝刀', '刀客专用', dict(typeMain=1, type=12, local=0, roleID=2, attackP=30, price=500, imgID=13)),
    20: ('铜钥匙', '打开铁箱', dict(typeMain=3, price=10, **{'and': 9}, imgID=20)),
    21: ('红宝石', '镶嵌用: 攻击+5', dict(typeMain=2, attackP=5, price=80, **{'and': 99}, imgID=21)),
    22: ('碎铁', '三块合成铁剑', dict(typeMain=2, price=5, **{'and': 99}, state=10, packPopID=3, imgID=22)),
}
ARM_ROWS = 110


def arm_row(i, spec):
    r = dict.fromkeys(ARM_COLS, 0)
    r['id'] = i; r['roleID'] = -1
    name, desc = '杂物%d' % i, '-'
    if spec:
        name, desc, f = spec
        r.update(f)
    elif 100 <= i < 110:   # enemy drops (Win.KillNpc: items 100-109)
        name, desc = '兽皮' if i % 2 == 0 else '骨片', '可以卖钱'
        r.update(typeMain=2, price=15 + i - 100, imgID=23 + (i % 2))
        r['and'] = 99
    else:
        r.update(typeMain=2, price=1, imgID=22)
    return [r[c] for c in ARM_COLS], [name, desc]


def arm_table():
    rows, strs = zip(*[arm_row(i, ARMS.get(i)) for i in range(ARM_ROWS)])
    w = [2] * 30
    dat('data/arm.dat', w, list(rows), list(strs), ARM_ITEMNAMES)


# skill.dat (Skill): 0 id, 1 type, 2 levelUP (level to learn), 3 time (cooldown), 4 power,
# 5 mp, 6 usrPower/attack per level, 7 upAttack, 8 upProp, 9 prop (script entry it starts),
# 10 upLevel, 11 imgID (icon), 12 price, 13 priceUse (to learn), 14 levelMax; name, description.
# Each role owns ten rows: role r uses skills r*10 .. r*10+9.
SKILL_ITEMNAMES = ['编号', '类型', '学习等级', '冷却', '威力', '消耗法力', '攻击', '冷却减少', '法力减少', '脚本',
                   '升级', '图标', '价格', '学习价格', '最高等级']
SKILLS = {  # (role, i): (name, desc, fields)
    (0, 0): ('旋风斩', '向前方连续斩击', dict(type=0, levelUP=1, time=40, power=120, mp=20, usrPower=10, upAttack=2, upProp=1, prop=101, imgID=0, price=100, priceUse=50, levelMax=5)),
    (0, 1): ('回春术', '恢复生命', dict(type=1, levelUP=3, time=80, power=0, mp=30, usrPower=0, prop=102, imgID=1, price=150, priceUse=80, levelMax=3)),
    (1, 0): ('棍扫', '横扫四周', dict(type=0, levelUP=1, time=40, power=140, mp=20, usrPower=10, prop=101, imgID=2, price=100, priceUse=50, levelMax=5)),
    (2, 0): ('劈山', '重重一劈', dict(type=0, levelUP=1, time=50, power=160, mp=25, usrPower=12, prop=101, imgID=3, price=100, priceUse=50, levelMax=5)),
}
SKILL_COLS = ['id', 'type', 'levelUP', 'time', 'power', 'mp', 'usrPower', 'upAttack', 'upProp', 'prop',
              'upLevel', 'imgID', 'price', 'priceUse', 'levelMax']


def skill_table():
    rows, strs = [], []
    for sid in range(30):
        r = dict.fromkeys(SKILL_COLS, 0); r['id'] = sid
        spec = SKILLS.get((sid // 10, sid % 10))
        if spec:
            name, desc, f = spec; r.update(f)
        else:   # not a skill: prop -1 keeps it out of the automatic key list (command 159)
            name, desc = '未开放', '-'; r.update(levelUP=99, prop=-1, levelMax=0, imgID=4)
        rows.append([r[c] for c in SKILL_COLS]); strs.append([name, desc])
    dat('data/skill.dat', [1, 1, 1, 2, 2, 2, 2, 1, 1, 2, 1, 1, 2, 2, 1], rows, strs, SKILL_ITEMNAMES)


# mission.dat (Mission): 0 id, 1 group, 2 target npc id, 3 kills, 4 game level, 5 item count,
# 6 format (3 = repeatable), 7 type, 8 money, 9 exp, 10 skill points; name, description, reward.
MISSIONS = [
    (0, 1, 3, 2, 0, 0, 0, 0, 100, 80, 1, '剿灭山贼', '村长请你打败两个山贼', '金钱100'),
    (1, 1, 6, 1, 0, 0, 0, 0, 300, 200, 1, '擒贼擒王', '打败山贼头目', '金钱300'),
    (2, 2, 3, 5, 0, 0, 3, 0, 50, 50, 0, '日常巡逻', '每天打败五个山贼', '金钱50'),
]


def mission_table():
    dat('data/mission.dat', [1] * 8 + [2, 2, 1], [list(m[:11]) for m in MISSIONS], [list(m[11:]) for m in MISSIONS])


# attack.dat (Attack): 0 id, 1 type, 2 sufferState, 3 actState, 4 dir, 5 numbATime, 6 numbBTime,
# 7 sufferMoveLen, 8 sufferMoveTime, 9 pauSetime, 10 flyPower, 11 flyTime, 12 screenS1,
# 13 screenS2, 14 chuckPlayOff, 15 power (% of attack), 16 fallTime, 17 attack, 18 actSpace.
ATTACKS = {
    0: ([0, 1, 2, 0, 0, 0, 2, 4, 5, 0, 0, 0, 0, 0, 0, 100, 5, 0, 3], '普攻', '攻击'),    # hero's blow
    1: ([1, 0, 2, 0, 0, 0, 2, 8, 5, 0, 0, 0, 0, 0, 0, 100, 5, 0, 3], '砍', '攻击'),      # enemy's blow
    2: ([2, 1, 2, 0, 0, 0, 2, 20, 5, 0, 0, 0, 2, 4, 0, 150, 5, 0, 3], '旋风斩', '攻击'),  # skill blow
    19: ([19, 0, 2, 0, 0, 0, 1, 4, 3, 0, 0, 0, 0, 0, 0, 100, 5, 0, 3], '轻伤', '受伤'),  # light hit
}


def attack_table():
    rows, strs = [], []
    for i in range(20):
        r, n, snd = ATTACKS.get(i, ATTACKS[1])
        rows.append([i] + r[1:]); strs.append([n, snd])
    dat('data/attack.dat', [1] * 15 + [2, 1, 2, 1], rows, strs)


# achieve.dat (Achieve): 0 id, 1 type, 2 role, 3 role level, 4 money, 5 kills, 6 kill type,
# 7 play time, 8 -, 9 skill uses, 10 hp items, 11 missions done, 12 exp, 13 -, 14-17 rewards
# (money, exp, skill points, achievement points); name, description, reward items 'id,num+...'.
# Types: 0 role+level, 1 money, 2 kills (6: 1 enemies), 3 play time, 4 skills, 5 hp, 6 missions.
ACHIEVE_ITEMNAMES = ['编号', '类型', '角色', '等级', '金钱', '击杀', '类型', '时间', '-', '技能', '药品', '任务',
                     '经验', '-', '-', '-', '奖励金钱:', '奖励经验:', '奖励技能点:', '奖励物品:']
ACHIEVES = [
    [0, 0, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 100, 0, 0, 0, '初出茅庐', '剑客升到2级', ''],
    [1, 2, 0, 0, 0, 3, 1, 0, 0, 0, 0, 0, 0, 0, 50, 50, 0, 0, '小试牛刀', '打败3个敌人', '0,2'],
    [2, 1, 0, 0, 500, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, '小有积蓄', '拥有500金钱', ''],
]


def achieve_table():
    dat('data/achieve.dat', [1] * 4 + [2, 1, 1, 2, 1, 1, 1, 1, 2, 1, 2, 2, 1, 1],
        [a[:18] for a in ACHIEVES], [a[18:] for a in ACHIEVES], ACHIEVE_ITEMNAMES)


# ================================================================ shared art (cmd 175 types 1-4, 6, 8)
DIGITS = {  # 5x7 bitmap glyphs for the number strips: 0-9 + - * / . a b
    '0': '01110 10001 10011 10101 11001 10001 01110', '1': '00100 01100 00100 00100 00100 00100 01110',
    '2': '01110 10001 00001 00010 00100 01000 11111', '3': '11110 00001 00001 01110 00001 00001 11110',
    '4': '00010 00110 01010 10010 11111 00010 00010', '5': '11111 10000 11110 00001 00001 10001 01110',
    '6': '00110 01000 10000 11110 10001 10001 01110', '7': '11111 00001 00010 00100 01000 01000 01000',
    '8': '01110 10001 10001 01110 10001 10001 01110', '9': '01110 10001 10001 01111 00001 00010 01100',
    '+': '00000 00100 00100 11111 00100 00100 00000', '-': '00000 00000 00000 11111 00000 00000 00000',
    '*': '00000 10101 01110 11111 01110 10101 00000', '/': '00001 00010 00010 00100 01000 01000 10000',
    '.': '00000 00000 00000 00000 00000 01100 01100', 'a': '00000 01110 00001 01111 10001 01111 00000',
    'b': '10000 10000 11110 10001 10001 11110 00000',
}


def number_strip(rel, color):
    s = 2  # 10x14 cells
    c = Canvas(17 * 12, 16)
    for i, ch in enumerate('0123456789+-*/.ab'):
        rows = DIGITS[ch].split()
        for y, row in enumerate(rows):
            for x, bit in enumerate(row):
                if bit == '1':
                    c.rect(i * 12 + 1 + x * s, 1 + y * s, s, s, 0x000000)   # shadow
                    c.rect(i * 12 + x * s, y * s, s, s, color)
    c.save(rel)


def simple_act(name, cells, actions, png=None, offsets=None):
    """One image of solid cells; each action lists (cell, dx, dy) parts of one frame per entry."""
    at = Atlas(max(64, max(w for w, h, d in cells)))
    ids = [at.add(w, h, d) for w, h, d in cells]
    png = png or name + '.png'
    at.save('sprite/' + png)
    a = Act(name, [png])
    rids = [a.rect(*at.rect(i)) for i in ids]
    for frames in actions:
        fr = [a.frame([(rids[p[0]],) + tuple(p[1:]) for p in parts]) for parts in frames]
        a.action(*fr)
    a.save('sprite/%s.act' % name)
    return a


ICON_COLORS = {0: 0xE63946, 1: 0xB5179E, 2: 0x4361EE, 3: 0xF77F00, 10: 0xADB5BD, 11: 0xCDB4DB,
               12: 0x90BE6D, 13: 0xFFD60A, 20: 0xB08968, 21: 0xD00000, 22: 0x6C757D, 23: 0x9C6644,
               24: 0xEDE0D4, 31: 0x5A1A1A, 32: 0x1A1A5A}


def icon_cells():
    """The item icons 0..32 (module = item imgID): potions (0-3) round, the rest boxed."""
    cells = []
    for i in range(33):
        col = ICON_COLORS.get(i, 0x495057)
        if i in (0, 1, 2, 3):      # potions: round
            cells.append((32, 32, oval(col)))
        else:
            cells.append((32, 32, boxed(col, 0x212529, 2)))
    return cells


def shared_art():
    # item icons (Win.DrawIcon type 0 -> GameArm module = item imgID); 31/32 = empty potion slots
    simple_act('gamearm', icon_cells(), [[[(0, 0, 0)]], [[(1, 0, 0)]]])
    # skill icons (GameSkill module = skill imgID)
    sk = [0x06D6A0, 0x118AB2, 0xEF476F, 0xFFD166, 0x343A40]
    simple_act('gameskill', [(32, 32, boxed(c, WHITE, 2)) for c in sk], [[[(0, 0, 0)]], [[(1, 0, 0)]]])
    # menu effects: module 7 is the say box's "more" pointer
    me = [(16, 16, solid(GOLD))] * 7 + [(16, 12, lambda c, x, y, w, h: c.poly([(x, y), (x + w, y), (x + w / 2, y + h)], GOLD))]
    simple_act('menueff', me, [[[(7, 0, 0)]], [[(7, 0, 0)]]])
    simple_act('back', [(40, 40, solid(PANEL))], [[[(0, 0, 0)]], [[(0, 0, 0)]]])
    # "go" arrow: action 0 points right, 1 left (Win.DrawShowGo)
    arrow = lambda c, x, y, w, h: c.poly([(x, y + 10), (x + 30, y + 10), (x + 30, y), (x + w, y + h / 2),
                                          (x + 30, y + h), (x + 30, y + h - 10), (x, y + h - 10)], 0xFFD60A)
    simple_act('gogogo', [(50, 40, arrow)], [[[(0, -25, -60)]], [[(0, -25, -60, 2)]]])
    # shadow under sprites (Win.dd), hp bar over them (Win.rbar: action 1 = frame, module 1 = fill)
    simple_act('shadow', [(40, 12, oval(0x000000))], [[[(0, -20, -6)]]])
    # modules 10 (enemy) and 11 (companion) are the fills; action 1 is the bar's frame
    hb = [(80, 10, solid(0x000000))] + [(4, 4, solid(0x000000))] * 9 + [(76, 6, solid(0xE63946)), (76, 6, solid(0x2DC653))]
    simple_act('hpbar', hb, [[[(0, -40, -11)]], [[(0, -40, -11)]]])
    simple_act('effect', [(48, 48, oval(0xFFF3B0))], [[[(0, -24, -24)]], [[(0, -24, -24)]], [[(0, -24, -24)]]])
    for i, n in enumerate(('hit', 'heal', 'burst')):
        col = [0xFFFFFF, 0x80FF80, 0xFFB703][i]
        simple_act('eff%d' % i, [(40, 40, oval(col)), (24, 24, oval(col))],
                   [[[(0, -20, -40)], [(1, -12, -32)]]] * 5)
    number_strip('image/num0.png', 0xFFFFFF)
    number_strip('image/num1.png', 0xFF5A5F)
    number_strip('image/num2.png', 0xFFD60A)
    number_strip('image/num3.png', 0xFFFFFF)   # damage dealt to enemies
    number_strip('image/num4.png', 0xFF9F1C)   # power hits
    c = Canvas(16, 16); c.ellipse(0, 0, 16, 16, 0xFFFFFF); c.save('image/pew.png')
    c = Canvas(12 * 7, 11)
    for i in range(7):
        c.ellipse(i * 12, 0, 12, 11, 0xBDE0FE)
    c.save('image/effect.png')
    c = Canvas(64, 64, 0x1D3557); c.save('image/armpre.png')
    script('script/gamearm.ms', ['0830'])


# ================================================================ boot scripts
def gameset():
    cfg = ['56', '/ttt1.ms', '/ttt2.ms', '30', 'PK', '3', 'false', 'main', 'main', '/main.ms', '/b1.mid',
           '/image', '/sprite', '/map', '/script', '/music', '/data', '/game.ms', '/system.ms',
           '新游戏+读取游戏+设置+帮助+关于+退出游戏', '400', '300', '20', '10', '3', '2', '1', '5', '6']
    assert len(cfg) == 29
    cmds = [
        '186' + ','.join(cfg),
        '1755,/npc.dat+/exc.dat+/arm.dat+/skill.dat+/mission.dat+/attack.dat+/achieve.dat+/ex1.dat+/ex2.dat+/exp.dat+/level.dat',
        '1751,/shadow.act+/pew.png+/effect.png+-+/hpbar.act',
        '1752,/b1.mid',
        # number strips 0-4: counts, hero damage, HUD, enemy damage, power hits
        '1753,/num0.png+12+-2', '1753,/num1.png+12+-2', '1753,/num2.png+12+-2',
        '1753,/num3.png+12+-2', '1753,/num4.png+12+-2',
        '1754,/armpre.png+/effect.act',
        '1756,/menueff.act+/gamearm.act+/gameskill.act+/back.act+/gogogo.act+/gamearm.ms',
        '1758,/eff0.act+/eff1.act+/eff2.act',
        '175-2',
    ] + ['007%s,0' % v for v in VARS] + [
        '006%s,33' % ex('coin'),
        '178打败所有敌人后，跟着箭头走向出口', '178按6键打开游戏菜单，按7键打开系统菜单', '178宝箱里可能有钥匙或金钱',
    ]
    cmds += SOUNDS
    cmds += ['135logo1,logo2', '173FFFFFF,000000', '0081', '134LOGO']
    script('gameset.ms', cmds)
    script('smsset.ms', ['1759,sms'])


# command 050 type 1: use name, file (under Win.MUSIC_PATH), type, left, right volume, loops
SOUND_FILES = {  # file: (tone Hz list, seconds)
    'bgm1.wav': ([262, 330, 392, 330], 2.0), 'bgm2.wav': ([220, 262, 330, 262], 2.0),
    'button.wav': ([880], 0.08), 'step.wav': ([120], 0.05), 'attack.wav': ([660, 440], 0.12),
    'hurt.wav': ([200, 150], 0.15),
}
SOUNDS = ['050背景1,/bgm1.wav,1,60,60,-1', '050背景2,/bgm2.wav,1,60,60,-1',
          '050按钮,/button.wav,1,100,100,1', '050脚步,/step.wav,1,50,50,1',
          '050攻击,/attack.wav,1,100,100,1', '050受伤,/hurt.wav,1,100,100,1']


def sounds():
    # placeholder sounds: short square-wave tones, 8 kHz 8-bit mono PCM
    import wave
    for name, (tones, secs) in SOUND_FILES.items():
        rate = 8000
        n = int(rate * secs)
        seg = n // len(tones)
        data = bytearray()
        for i in range(n):
            f = tones[min(i // seg, len(tones) - 1)]
            on = (i * f * 2 // rate) % 2
            data.append(128 + (24 if on else -24))
        w = wave.open(lib.path('music/' + name), 'wb')
        w.setnchannels(1); w.setsampwidth(1); w.setframerate(rate); w.writeframes(bytes(data)); w.close()




# ================================================================ sprites
def char_act(name, body, edge, w=32, h=60, reach=48, big=False):
    """A fighter: actions 0 stand, 1 walk (4 frames), 2 hurt, 3-4 thrown up, 5 falling,
    6 lying, 7 attack (hit box on its middle frame), 8 skill (wide hit box). Feet at (0,0),
    blue box = body, red box = where the blow lands (facing right)."""
    at = Atlas(256)
    c_body = at.add(w, h, boxed(body, edge, 2))
    c_hurt = at.add(w, h, boxed(0xFFFFFF, body, 4))
    c_lie = at.add(h, w, boxed(body, edge, 2))
    c_wpn = at.add(reach, 8, solid(0xE0E1DD))
    c_wup = at.add(8, 30, solid(0xE0E1DD))
    c_arc = at.add(reach * 2 + w, 16, solid(0xFFD166))
    at.save('sprite/%s.png' % name)
    a = Act(name, ['%s.png' % name])
    B, H, L, W, U, A = [a.rect(*at.rect(c)) for c in (c_body, c_hurt, c_lie, c_wpn, c_wup, c_arc)]
    blue = (-w // 2, -h, w, h)
    fb = lambda parts, red=(0, 0, 0, 0): a.frame(parts, blue=blue, red=red)
    f_stand = fb([(B, -w // 2, -h)])
    f_walk = [fb([(B, -w // 2, -h - d)]) for d in (0, 3, 0, 3)]
    f_hurt = fb([(H, -w // 2 - 4, -h)])
    f_up = fb([(L, -h // 2, -h // 2 - w)])
    f_fall = fb([(L, -h // 2, -w - 6)])
    f_lie = fb([(L, -h // 2, -w)])
    f_a1 = fb([(B, -w // 2, -h), (U, w // 2 - 6, -h - 10)])
    f_a2 = fb([(B, -w // 2 + 4, -h), (W, w // 2 + 4, -h * 2 // 3)], red=(w // 2, -h + 6, reach + 8, h - 12))
    f_a3 = fb([(B, -w // 2 + 2, -h), (W, w // 2, -h // 2)])
    f_s1 = fb([(B, -w // 2, -h), (A, -w // 2 - reach, -h * 2 // 3)], red=(-w // 2 - reach, -h, w + 2 * reach, h))
    a.action(f_stand); a.action(*f_walk); a.action(f_hurt); a.action(f_up); a.action(f_up)
    a.action(f_fall); a.action(f_lie); a.action(f_a1, f_a2, f_a3); a.action(f_s1, f_s1, f_a3)
    a.save('sprite/%s.act' % name)


def thing_act(name, cells, actions, blue):
    """A still thing: cells = [(w, h, draw)], actions = [[(cell, dx, dy)...] per action]."""
    at = Atlas(256)
    ids = [at.add(w, h, d) for w, h, d in cells]
    at.save('sprite/%s.png' % name)
    a = Act(name, ['%s.png' % name])
    rids = [a.rect(*at.rect(i)) for i in ids]
    for parts in actions:
        a.action(a.frame([(rids[c], dx, dy) for c, dx, dy in parts], blue=blue))
    a.save('sprite/%s.act' % name)


def sprites():
    char_act('hero', 0x1D4ED8, 0x93C5FD)            # 剑客: blue
    char_act('hero2', 0x7C3AED, 0xDDD6FE)           # 行者: violet
    char_act('hero3', 0x0F766E, 0x99F6E4)           # 刀客: teal
    char_act('enemy', 0xB91C1C, 0xFCA5A5, reach=36)  # 山贼: red
    char_act('enemy2', 0x7F1D1D, 0xF87171, w=44, h=76, reach=44)  # 山贼头目: dark red, big
    # NPC (村长): green figure; taps and touches start its script
    thing_act('npc', [(32, 60, boxed(0x15803D, 0xBBF7D0, 2))], [[(0, -16, -60)]], (-16, -60, 32, 60))
    # pet: small yellow ball (row 8; it goes at the first loading screen)
    thing_act('pet', [(20, 20, oval(0xFACC15))], [[(0, -10, -20)]], (-10, -20, 20, 20))
    # boxes: action 0 closed, 1 opened (Script_AddBox: dir 1 when already emptied)
    lid = lambda col: (lambda c, x, y, w, h: (c.rect(x, y, w, h, col), c.rect(x + 4, y + 4, w - 8, 6, 0x000000)))
    thing_act('box', [(40, 30, boxed(0x92400E, 0xFCD34D, 3)), (40, 12, lid(0x92400E))],
              [[(0, -20, -30)], [(0, -20, -30), (1, -20, -46)]], (-20, -30, 40, 30))
    thing_act('box2', [(40, 30, boxed(0x6B7280, 0xE5E7EB, 3)), (40, 12, lid(0x6B7280))],
              [[(0, -20, -30)], [(0, -20, -30), (1, -20, -46)]], (-20, -30, 40, 30))
    # door (command 162): a purple gate, the same for every action
    thing_act('door', [(60, 90, boxed(0x581C87, 0xE9D5FF, 4))], [[(0, -30, -90)]] * 4, (-30, -90, 60, 90))
    # drops (Praticle "/arm"): module = item imgID as in gamearm; module 33 is the coin
    simple_act('arm', icon_cells() + [(20, 20, oval(0xFFD60A))], [[[(0, -16, -16)]]])
    # soul and particles (Plays.Soul, Praticle "/sji", "/lizi", "/cz")
    simple_act('sji', [(16, 16, oval(0x67E8F9))], [[[(0, -8, -8)]]])
    simple_act('lizi', [(8, 8, oval(0xFDE68A))], [[[(0, -4, -4)]]])
    simple_act('cz', [(24, 24, oval(0xD1D5DB))], [[[(0, -12, -12)]]])
    # the hint animation of command 167's long form
    simple_act('ahelp', [(24, 24, lambda c, x, y, w, h: c.poly([(x, y), (x + w, y + h / 2), (x, y + h)], GOLD))],
               [[[(0, 0, 0)]], [[(0, 4, 0)]]])


# ================================================================ maps
TILES = {  # tile id (1-based in the map) -> look
    1: boxed(0x4D7C0F, 0x3F6212, 1),   # grass
    2: solid(0xA16207),                # path
    3: boxed(0x14532D, 0x052E16, 3),   # trees (blocked)
    4: solid(0x57534E),                # stone floor
    5: boxed(0x44403C, 0x292524, 3),   # rock wall (blocked)
}


def tiles():
    for tid, d in TILES.items():
        c = Canvas(32, 32); d(c, 0, 0, 32, 32); c.save('map/t1/t1_%d.png' % (tid - 1))


def make_map(rel, floor, wall, rows=15, cols=40, path_row=None, regions=(), npcs=()):
    """rows x cols of 32 px; the top 5 rows are blocked (negative ids stop upward moves; a
    'coll' region stops the rest), the rest is walkable floor with an optional path."""
    ids = []
    for r in range(rows):
        for c in range(cols):
            if r < 5:
                ids.append(-wall)
            elif path_row is not None and r in path_row:
                ids.append(2)
            else:
                ids.append(floor)
    empty = [0] * (rows * cols)
    deco = [wall if r < 5 else 0 for r in range(rows) for c in range(cols)]  # walls again, positive
    regs = [('9,0,0,%d,%d' % (cols * 32, 5 * 32), 'coll')] + list(regions)
    gamemap(rel, 't1.png', rows, cols, 32, 32, [ids, deco, empty], regions=regs, npcs=npcs)


def maps():
    tiles()
    # 10.map (新手村; map "10" plays 背景1, the others 背景2): the chief, a wooden box (money and a key), an iron box that wants the key,
    # and the door to 2.map at the east end (region type 0: runs /script/door2.ms once no enemy
    # is left). Enemies come from b.ms / m1.ms.
    make_map('map/10.map', 1, 3, path_row=(9, 10), regions=[('0,1200,200,60,200', 'door2')],
             npcs=[(300, 230, '5+1'), (520, 250, '4+0+-80*20*0'), (620, 250, '7+1+-200*3+20')])
    # 2.map (山寨): the boss's yard; its door leads to the world map
    make_map('map/2.map', 4, 5, regions=[('0,1200,200,60,200', 'door1')])


# ================================================================ play scripts
EX.update({
    'rhp': ('rhp', 444), 'rmp': ('rmp', 449), 'rmaxhp': ('rmaxhp', 770), 'rmaxmp': ('rmaxmp', 775),
    'rlevel': ('rlevel', 764), 'exp': ('exp', 434), 'coin': ('金钱图标', 161624),
    'zx': ('zx', 364), 'zy': ('zy', 365), 'nx': ('nx', 340), 'ny': ('ny', 341),
    'pklevel': ('选择关卡', 141263),   # Win.selectLevel: the level of 134PK积分
    'pkscore': ('本关评分', 130453),   # Win.levelScore: the score of 134PK积分
})

# script variables made at boot (command 007); saved with the game, in this order
VARS = ['g', 'pos', 'intro', 'menuid', 'toid', 'rnd', 'money', 'box', 'wr', 'missid', 't10', 'sk']


def when(cond, *cmds):
    return ['004' + cond] + list(cmds) + ['005']


def on_state(n, *cmds, extra=None):
    c = '%s=%d' % (ex('sprstate'), n)
    if extra:
        c += ',' + extra + ',1'
    return when(c, *cmds)


def map_script(rel, mid, label, level, hero_xy, enemies, after=()):
    """Enter map <mid>: loading screen, level modifiers, door look, the map, the hero's place
    (only when 'pos' is set: a new game or a door; a loaded game keeps its saved place), the
    enemies, then play: a game of the PK platform (134PK开始) at this level."""
    c = ['009' + label, '168%d,100,100,100,100,1' % level, '162door,0', '002/%d.map,0' % mid]
    c += when('pos=1', '013%d,%d,1' % hero_xy, '006pos,0')
    for nid, x, y in enemies:
        c.append('003%d,%d,%d,1,0,0,0' % (nid, x, y))
    c += ['010', '037%s,16777215,40,300,120' % label, '006%s,%d' % (ex('pklevel'), level), '134PK开始']
    c += list(after)
    script(rel, c)


def play_scripts():
    S = ex('sprstate')
    # new game: the touch pad on, a few potions, then map 1 from its start
    HUD = '176/hud.act,0,0,0,0,10,/hud.ms,0,0,0'
    # gifts: potions, an iron sword with one empty socket, a ruby to set in it
    script('script/b.ms', ['006%s,1' % ex('pad'), HUD, '0170,3', '0172,2', '01710,1,,0', '01721,1', '02630',
                           '006pos,1', '011/m1.ms'])
    # command 041's text: '\\' breaks a line (ColorFont); no ASCII comma (it ends the parameter)
    story = ('很久以前，{1山贼}占据了村子东边的山寨。\\村民们苦不堪言。\\'
             '一位{2剑客}来到了新手村……\\\\按5键加速，7键跳过')
    intro = when('intro=0', '006intro,1', '041' + story, '0010,我就是来收拾山贼的!,0,1',
                 '167点村长可以接任务,40,-1')
    map_script('script/m1.ms', 10, '新手村', 1, (100, 320), [(3, 760, 300), (3, 900, 380)], intro)
    # the bandits' yard: no saving there (backScript; the engine keeps it until the app restarts)
    map_script('script/m2.ms', 2, '山寨', 2, (100, 320), [(3, 600, 300), (6, 900, 340)], ['063/m1.ms'])
    # continue: the saved game's map (variable g), its enemies, the hero where he was saved
    script('script/10.ms', ['006%s,1' % ex('pad'), HUD] + when('g=2', '011/m2.ms') + ['011/m1.ms'])
    # doors: map 1 -> map 2; map 2 -> the world map (state 9), whose choice (wr) picks the map.
    # Through a door the level is cleared: its score, the money in hand, goes to the PK platform
    # (134PK积分, for the level that map_script set)
    cleared = ['006%s,%s' % (ex('pkscore'), ex('money')), '134PK积分']
    script('script/door2.ms', cleared + ['006pos,1', '011/m2.ms'])
    # (061 runs on into the next command of its frame: a mini message (037, not a speed command, and
    # it leaves the script paused) holds it until the choice; a cancel puts the hero a step back)
    script('script/door1.ms', cleared + ['061/world.act,/world.png', '037选择要去的地方,16777215,1000,150,40']
           + when('wr=1', '006pos,1', '011/m1.ms') + when('wr=2', '006pos,1', '011/m2.ms') + ['0131000,320,1'])
    # the hero (entries: 0 made, 15 attack key, 101/102 skills, 3 hurt, 4 up again)
    hero = (on_state(15, '1057,0,0,假,假,0,0,0,0,攻击', '113', '104假')
            + on_state(101, '1058,0,2,假,假,0,0,0,0,攻击', '113', '104假')
            + on_state(102, '036', '100+,10'))
    for n in ('hero', 'hero2', 'hero3'):
        script('script/%s.ms' % n, hero)
    # an enemy: AI tick (entry 8) walks to the hero, and strikes when close
    Z, N, ZY, NY = ex('zx'), ex('nx'), ex('zy'), ex('ny')
    enemy = (on_state(0, '12310,30', '143700,300,假')
             # AI tick (entry 8): walk to a spot beside the hero, line up, then face him and strike
             + when('%s=8,%s>%s,%s!%s>44,1' % (S, N, Z, Z, N), '102%s+40,%s' % (Z, ZY))
             + when('%s=8,%s<%s,%s!%s>44,1' % (S, N, Z, Z, N), '102%s-40,%s' % (Z, ZY))
             + when('%s=8,%s!%s<45,%s!%s>10,1' % (S, Z, N, ZY, NY), '102%s,%s' % (N, ZY))
             + when('%s=8,%s!%s<45,%s!%s<11,1' % (S, Z, N, ZY, NY), '0000', '1057,0,1,假,假,0,0,0,0,攻击', '113', '104假'))
    script('script/enemy.ms', enemy)
    # the village chief: touched (9) or tapped (100) -> talk, and hand out the first mission
    chief = ['0015,欢迎来到新手村!,0,1']
    chief += when('M0=0', '0015,东边的山贼常来捣乱.+请你帮帮我们.,0,1',
                  '090剿灭山贼,村长请你打败两个山贼.+奖励: 金钱100 经验80+左软键接受 右软键离开,/accept0.ms,接受,离开,0,0')
    # 166 claims the first taken mission (index 0) and takes the next one of its group
    chief += when('M0=2', '0015,干得好!这是给你的奖励.,0,1', '1660,0')
    chief += when('M1=2', '0015,连头目都打败了，了不起!,0,1', '1660,0')
    script('script/npc.ms', on_state(0, '155假') + when('%s=9' % S, *chief) + when('%s=100' % S, *chief))
    script('script/door.ms', on_state(0, '155假'))
    script('script/accept0.ms', ['090-1', '0440', '167接受任务: 剿灭山贼,40,-1'])
    script('script/levelUP.ms', ['016等级提升!,20', '167获得技能点和属性点,40,-1'])
    script('script/over.ms', ['016胜败乃兵家常事,30', '036', '086假'])
    # the play HUD widget (command 176, type 0): hp/mp bars, level, money, menu buttons
    script('script/hud.ms', when('%s=0' % ex('point'), '1836,0') + when('%s=1' % ex('point'), '1837,0'))


def hud_act():
    at = Atlas(320)
    panel = at.add(300, 74, boxed(PANEL, BTN_EDGE, 2))
    hpbg = at.add(200, 14, solid(0x3F0D12))
    hp = at.add(200, 14, solid(0xE63946))
    mp = at.add(200, 14, solid(0x3A86FF))
    nb, fb, pb = button_atlas(at, 80, 40)
    at.save('sprite/hud.png')
    a = Act('hud', ['hud.png'])
    R_panel, R_hpbg, R_hp, R_mp, R_btn = [a.rect(*at.rect(c)) for c in (panel, hpbg, hp, mp, nb)]
    parts = [(R_panel, 4, 4), (R_hpbg, 80, 14), (R_hpbg, 80, 40), (R_btn, 620, 8), (R_btn, 710, 8)]
    items = [item('菜单', '菜单', 12, 620, 8, 80, 30), item('系统', '系统', 12, 710, 8, 80, 30),
             item('生命', '%d,%s,%s' % (R_hp, ex('rhp'), ex('rmaxhp')), 13, 80, 14, 200, 14),
             item('法力', '%d,%s,%s' % (R_mp, ex('rmp'), ex('rmaxmp')), 13, 80, 40, 200, 14),
             item('等级', '%s,2,0' % ex('rlevel'), 2, 16, 20, 50, 16),
             item('金钱', '%s,2,0' % ex('money'), 2, 16, 56, 60, 16)]
    a.action(a.frame(parts, items=items))
    a.save('sprite/hud.act')


def world_act():
    # the world map (command 061, state 9): one action per place; the place in focus is gold
    places = [('新手村', 200, 260), ('山寨', 560, 180)]
    at = Atlas(640)
    bg = at.add(640, 400, boxed(0x1E3A5F, GOLD, 4))
    dot = at.add(40, 40, oval(0x94A3B8))
    sel = at.add(56, 56, oval(GOLD))
    at.save('sprite/world.png')
    a = Act('world', ['world.png'])
    R_bg, R_dot, R_sel = [a.rect(*at.rect(c)) for c in (bg, dot, sel)]
    for i in range(len(places)):
        parts = [(R_bg, -320, -200)]
        for j, (n, x, y) in enumerate(places):
            parts.append((R_sel, x - 320 - 28, y - 200 - 28) if j == i else (R_dot, x - 320 - 20, y - 200 - 20))
        items = [item(n, n, 12, x - 320 - 50, y - 200 + 30, 100, 20) for n, x, y in places]
        a.action(a.frame(parts, items=items))
    a.save('sprite/world.act')




# ================================================================ in-game panels (script menus)
EX.update({
    'sel': ('选中传酷', 151254),      # Menu.menuPointID: the selected cell of an item grid
    'bagtype': ('物品筛选船', 182064),  # Menu.menuIconListType: -1 shows every kind of item
    'paid': ('购买结果', 151353),      # 1 when the last SMS purchase went through
    'roleid': ('主角编号', 129365),    # RoleData.roleSelectID
    'skill': ('选择技能', 157304),     # Menu.selectSkillIndex
    'skp': ('技能点', 112310),         # Skill.skillPoint
    'tmp1': ('tmp1', 502),             # quantity for command 164
    'buy0': ('buy0', 482), 'buy1': ('buy1', 483), 'buy2': ('buy2', 484), 'buy5': ('buy5', 487),
    'buy6': ('buy6', 488),
})
for k, (n, hv) in EX.items():
    assert exhash(n) == hv, (k, n, exhash(n), hv)


def panel(name, w, h, buttons, others=(), cols=4, bw=110, bh=44, title=None, init=(), cancel=None):
    """A command 080 type 1 menu: a panel w x h; buttons = [(label, cmds)] laid out in a row
    block at the bottom (their item index is the menu point, so a tap runs cmds); others =
    (item, cmds or None) pairs, which follow the buttons in item order (so a tap on one runs its
    cmds), and extra cells (w, h, draw, x, y) drawn on the panel.
    Keys: 1-4 move the focus between buttons, 5 runs the focused one, 7 runs cancel."""
    at = Atlas(max(w, 4 * bw))
    c_panel = at.add(w, h, boxed(PANEL, BTN_EDGE, 3))
    nb, fb, pb = button_atlas(at, bw, bh)
    extra_cells = [at.add(cw, ch, d) for cw, ch, d, x, y in [o for o in others if len(o) == 5]]
    at.save('sprite/%s.png' % name)
    a = Act(name, ['%s.png' % name])
    R_panel = a.rect(*at.rect(c_panel)); R_n = a.rect(*at.rect(nb)); R_f = a.rect(*at.rect(fb)); R_p = a.rect(*at.rect(pb))
    R_extra = [a.rect(*at.rect(c)) for c in extra_cells]
    extra_parts = [(R_extra[i], x, y) for i, (cw, ch, d, x, y) in enumerate([o for o in others if len(o) == 5])]
    items_other = [o[0] for o in others if len(o) == 2]
    item_cmds = [o[1] for o in others if len(o) == 2]
    n = len(buttons)
    rows = (n + cols - 1) // cols
    gap = 10
    pos = []
    for i in range(n):
        cx, cy = i % cols, i // cols
        pos.append((w - 20 - cols * bw - (cols - 1) * gap + cx * (bw + gap), h - 16 - rows * bh - (rows - 1) * gap + cy * (bh + gap)))
    for f in range(n):
        parts = [(R_panel, 0, 0)] + extra_parts + [(R_f if i == f else R_n, x, y) for i, (x, y) in enumerate(pos)]
        items = [item(l, l, 12, x, y, bw, bh - 16) for (l, _), (x, y) in zip(buttons, pos)]
        items += items_other
        if title:
            items.append(item('标题', title, 12, 0, 6, w, 24))
        items += [item('按下', 'B%s-%d' % (l, n + i), 0, x, y, -1, -1) for i, ((l, _), (x, y)) in enumerate(zip(buttons, pos))]
        a.frame(parts, items=items)
    for i in range(n):
        a.frame([(R_p, 0, 0)])
    for f in range(n):
        a.action(f)
    for i in range(n):
        a.action(n + i)
    a.save('sprite/%s.act' % name)
    S, P = ex('sprstate'), ex('point')
    c = ['004%s=0' % S, '189-1,0,5', '190%s,是,0,0,0' % name] + list(init) + ['005']
    for key, d in ((1, -1), (3, -1), (2, 1), (4, 1)):
        cond = '%s>0' % P if d < 0 else '%s<%d' % (P, n - 1)
        c += when('%s=%d,%s,1' % (S, key, cond), '190%s,是,%s%+d,%s%+d,0' % (name, P, d, P, d))
    for i, (l, cmds) in enumerate(buttons):
        c += when('%s=5,%s=%d,1' % (S, P, i), *cmds)
    for i, cmds in enumerate(item_cmds):
        if cmds:
            c += when('%s=5,%s=%d,1' % (S, P, n + i), *cmds)
    if cancel:
        c += when('%s=7' % S, *cancel)
    script('script/%s.ms' % name, c)


def open_panel(name, x, y):
    return '080%s,%s,%d,%d,1,0,%s' % (name, name, x, y, name)


CLOSE = ['140-1']                      # close every menu: back to play
BACK = ['140-1', '011/game.ms']        # back to the game menu


def game_menus():
    # key 6 (and the HUD's 菜单): the game menu
    gm = [('物品', ['140-1', open_panel('bag', 20, 20)]), ('技能', ['140-1', open_panel('skills', 100, 20)]),
          ('任务', ['140-1', open_panel('quests', 100, 20)]), ('成就', ['140-1', open_panel('achieve', 100, 20)]),
          ('商店', ['140-1', open_panel('shop', 20, 20)]),
          ('商城', ['140-1', open_panel('mall', 20, 20)]), ('换人', ['140-1', open_panel('heroes', 100, 20)]),
          ('返回', CLOSE)]
    panel('gamemenu', 520, 200, gm, title='游戏菜单', cancel=CLOSE)
    script('script/game.ms', [open_panel('gamemenu', 140, 140)])
    # key 7 (and the HUD's 系统): the system menu; also GameToMsg's notices (variable toid)
    sm = [('保存游戏', ['140-1', '134保存游戏']), ('读取游戏', ['140-1', '134读取游戏']),
          ('设置', ['140-1', '134设置']), ('帮助', ['140-1', '134帮助']),
          ('回主菜单', ['140-1', '134回主菜单']), ('退出游戏', ['140-1', '134退出游戏']),
          ('返回游戏', CLOSE)]
    panel('sysmenu', 520, 200, sm, title='系统菜单', cancel=CLOSE)
    script('script/system.ms', when('toid=10', '006toid,0', open_panel('heroes', 100, 20), '023') +
           when('toid!0', '006toid,0', '023') + [open_panel('sysmenu', 140, 140)])


def sms_buy(pid, *grant):
    """The plainest purchase by SMS: product id (170), send (024), wait (172), then the result."""
    return (['170%02d' % pid, '0240', '172'] + when('%s=1' % ex('paid'), *grant)
            + when('%s=0' % ex('paid'), '016购买没有成功,20'))


def play_panels():
    SEL, MONEY = ex('sel'), ex('money')
    cellring = lambda c, x, y, w, h: c.frame(x, y, w, h, 3, GOLD)
    cellbox = boxed(0x111827, 0x374151, 2)
    # the bag cells' look (Menu type 6: module 0 under each cell, action 0 = the pointer)
    thing_act('bagcell', [(40, 40, cellbox), (40, 40, cellring)], [[(1, 0, 0)]], (0, 0, 40, 40))
    grid = lambda src: '4,8,40,40,%s,4,0,bagcell,0,0,-1,x,0' % src
    desc = lambda: item('说明', '', 14, 360, 50, 380, 150)
    # 物品 (bag): the grid of every item, the three equipped slots, a description, and the
    # actions of command 148 on the selected cell
    nbtn = 10
    DESC = nbtn + 2          # item index of the description (after grid and money)
    show = '158%d,&A,-1,-1,假,%s,1' % (DESC, SEL)
    bag_items = [
        (item('背包', grid('arm'), 6, 20, 50, 320, 160), ['145' + ex('point'), show]),
        (item('金钱', '%s,2,0' % MONEY, 2, 40, 226, 80, 16), None),
        (desc(), None),
        (item('武器', '0', 7, 360, 220, 32, 32), ['148卸下,0,0,0']),
        (item('衣服', '1', 7, 420, 220, 32, 32), ['148卸下,0,0,1']),
        (item('法宝', '2', 7, 480, 220, 32, 32), ['148卸下,0,0,2']),
        (item('装备', '装备(点击卸下)', 12, 540, 220, 200, 24), None),
    ]
    bag_btn = [('使用', ['148使用,' + SEL, show]), ('卖掉', ['148卖掉,' + SEL, show]),
               ('查看', ['140-1', '148查看,' + SEL]), ('设快捷1', ['148设置,%s,0' % SEL]),
               ('镶嵌武器', ['148镶嵌,%s,0,0' % SEL, show]), ('强化武器', ['148强化,%s,0,0' % SEL, show]),
               ('合成', ['148合成,' + SEL, show]),
               ('上一个', when('%s>0' % SEL, '006%s,%s-1' % (SEL, SEL)) + [show]),
               ('下一个', ['006%s,%s+1' % (SEL, SEL), show]), ('返回', BACK)]
    assert len(bag_btn) == nbtn
    panel('bag', 760, 440, bag_btn, bag_items, cols=5, title='物品',
          init=['006%s,-1' % ex('bagtype'), '006%s,0' % SEL, show], cancel=BACK)
    # 商店 (shop): command 014 filled the goods list before the panel opened; 164 buys the
    # selected one times tmp1
    DESC = 5 + 2
    show = '158%d,&B,-1,-1,假,%s,1' % (DESC, SEL)
    shop_items = [(item('货架', grid('buy'), 6, 20, 50, 320, 160), ['145' + ex('point'), show]),
                  (item('金钱', '%s,2,0' % MONEY, 2, 40, 226, 80, 16), None), (desc(), None)]
    shop_btn = [('买一个', ['006%s,1' % ex('tmp1'), '164' + SEL]), ('买五个', ['006%s,5' % ex('tmp1'), '164' + SEL]),
                ('上一个', when('%s>0' % SEL, '006%s,%s-1' % (SEL, SEL)) + [show]),
                ('下一个', ['006%s,%s+1' % (SEL, SEL), show]), ('返回', BACK)]
    panel('shop', 760, 440, shop_btn, shop_items, cols=5, title='商店',
          init=['006%s,0' % SEL, '0140+2+3+10+11+20+21+22,2,,,0,0,1,0', show], cancel=BACK)
    # 技能 (skills): the icons of the defined skills (type 8); tap one to choose it
    sk_items, sx = [], 40
    for sid in (0, 1, 10, 20):
        sk_items.append((item('技能%d' % sid, str(sid), 8, sx, 60, 32, 32), ['006sk,%d' % sid, '006%s,%d' % (ex('skill'), sid)]))
        sk_items.append((item('名%d' % sid, SKILLS[(sid // 10, sid % 10)][0], 12, sx - 30, 100, 92, 24), None))
        sx += 130
    sk_items.append((item('技能点', '%s,2,0' % ex('skp'), 2, 40, 150, 80, 16), None))
    sk_items.append((item('技能点字', '技能点', 12, 60, 140, 120, 24), None))
    skb = [('加点', ['006%s,sk' % ex('skill'), '149加点,sk']), ('设快捷1', ['149设置,sk,0,0']),
           ('重置', ['161']), ('返回', BACK)]
    panel('skills', 600, 300, skb, sk_items, title='技能', cancel=BACK)
    # 任务 (missions): the list of taken missions, the first one's description, claim its reward
    q_items = [(item('任务菜单', '无+,0,24,list', 10, 20, 40, 260, 120), None),
               (item('说明', '', 14, 300, 40, 280, 150), None)]
    panel('quests', 600, 300, [('领取奖励', ['1660,0', '1583,&M,-1,-1,假,0,0']), ('返回', BACK)], q_items,
          title='任务', init=['1583,&M,-1,-1,假,0,0'], cancel=BACK)
    # 成就 (achievements): names with their state; claim each one's reward
    a_items = [(item('成就菜单', '无+,0,24,list', 10, 20, 40, 360, 120), None)]
    panel('achieve', 600, 300, [('领取一', ['1660,1']), ('领取二', ['1661,1']), ('领取三', ['1662,1']), ('返回', BACK)],
          a_items, title='成就', cancel=BACK)
    script('script/list.ms', ['0830'])
    # 商城 (shop by SMS): the 12 products of SMSdx's list, in its order (ids 01-12: the purchase
    # log reads two characters an id); the owned ones are the flags &buy0-6 of the settings record
    B = lambda k: '006%s,1' % ex(k)
    mall = [('购买行者', sms_buy(1, B('buy0'), '016行者已加入,20')),
            ('购买刀客', sms_buy(2, B('buy1'), '016刀客已加入,20')),
            ('战斗宝宝', sms_buy(3, B('buy2'), '016战斗宝宝: 经验加倍,20')),
            ('新手礼包', sms_buy(4, '0170,5', '0172,3', '026200', '016获得新手礼包,20')),
            ('角色礼包', sms_buy(5, B('buy0'), B('buy1'), '016行者和刀客已加入,20')),
            ('VIP礼包', sms_buy(6, B('buy5'), '0265000', '016获得VIP礼包,20')),
            ('技能急速冷却', sms_buy(7, B('buy6'), '016技能冷却加快,20')),
            ('升级角色', sms_buy(8, '0431', '016角色升了一级,20')),
            ('金钱包微', sms_buy(9, '0261000', '016获得1000金钱,20')),
            ('金钱包小', sms_buy(10, '0263000', '016获得3000金钱,20')),
            ('金钱包大', sms_buy(11, '02610000', '016获得10000金钱,20')),
            ('金钱包超大', sms_buy(12, '02630000', '016获得30000金钱,20')), ('返回', BACK)]
    panel('mall', 760, 300, mall, [(item('说明', '短信购买道具和角色', 12, 0, 80, 760, 24), None)],
          cols=5, bw=136, title='商城', cancel=BACK)
    # 换人 (switch hero, command 174): 行者 and 刀客 are sold in the 商城
    heroes = [('剑客', ['140-1', '174hero,hero,0,剑客']),
              ('行者', when('%s=1' % ex('buy0'), '140-1', '174hero2,hero2,1,行者')
               + when('%s!1' % ex('buy0'), '016请先在商城购买行者,20')),
              ('刀客', when('%s=1' % ex('buy1'), '140-1', '174hero3,hero3,2,刀客')
               + when('%s!1' % ex('buy1'), '016请先在商城购买刀客,20')), ('返回', BACK)]
    panel('heroes', 600, 300, heroes, title='换人', cancel=BACK)


def main():
    clean()
    logos(); title(); main_menu(); help_about()
    rect_act(); load_act(); touch_ui(); shared_art(); tables()
    sprites(); maps(); play_scripts(); hud_act(); world_act(); game_menus(); play_panels()
    gameset(); sounds()
    print('wrote %d files under %s' % (len(lib.WRITTEN), ROOT))


if __name__ == '__main__':
    main()
