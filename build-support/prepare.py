#!/usr/bin/env python3
"""Android step of the Maven build (Maven has no AAR support of its own).

1. Unpacks the classes of every AAR dependency (copied by maven-dependency-plugin into <build>/aars)
   into <build>/classes, which Maven puts first on the compile and test class paths.
2. Gathers each AAR's res/, fixes what Debian's aapt v1 can't read, and runs aapt over the app's
   res (first) and the libraries' res: the resource apk <build>/resources.ap_ and the R classes of
   the library packages in <build>/generated-sources/r. Packages with a committed R.java keep it.
3. Writes com/android/tools/test_config.properties for Robolectric.

usage: prepare.py <project dir> <build dir>
"""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile

base, build = sys.argv[1], sys.argv[2]
aars = sorted(glob.glob(os.path.join(build, 'aars', '**', '*.aar'), recursive=True))
classes = os.path.join(build, 'classes')
work = os.path.join(build, 'aar-work')
gen = os.path.join(build, 'generated-sources', 'r')
os.makedirs(classes, exist_ok=True)
os.makedirs(work, exist_ok=True)

# packages whose R class is committed under src/main/java
committed = set()
for f in glob.glob(os.path.join(base, 'src/main/java/**/R.java'), recursive=True):
    committed.add(os.path.relpath(os.path.dirname(f), os.path.join(base, 'src/main/java')).replace(os.sep, '.'))

LSTAR = 'android:lStar'


def fix_values(text):
    """Rewrites library values XML into what aapt v1 accepts."""
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">[^<]*</id>', r'<item type="id" name="\1"/>', text)
    # percentage dimens
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1" format="fraction">\2</item>', text)

    def styleable(m):
        body, seen, out = m.group(2), set(), []
        for attr in re.finditer(r'<attr\b[^>]*?(/>|>.*?</attr>)', body, re.S):
            a = attr.group(0)
            name = re.search(r'name="([^"]+)"', a).group(1)
            if name in seen or name == LSTAR:
                continue
            seen.add(name)
            if name.startswith('android:'):
                a = re.sub(r'\s*format="[^"]*"', '', a)
            out.append(a)
        return m.group(1) + '\n'.join(out) + '</declare-styleable>'
    text = re.sub(r'(<declare-styleable\b[^>]*>)(.*?)</declare-styleable>', styleable, text, flags=re.S)
    text = re.sub(r'<item name="android:lStar"[^>]*>[^<]*</item>', '', text)
    text = re.sub(r'\s*android:lStar="[^"]*"', '', text)
    return text


def inline_macros(res_dir):
    """material's <macro name="x">value</macro>: replace @macro/x by its value."""
    macros = {}
    for f in glob.glob(os.path.join(res_dir, 'values*', '*.xml')):
        t = open(f, encoding='utf-8').read()
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', t):
            macros[m.group(1)] = m.group(2).strip()
        if '<macro' in t:
            open(f, 'w', encoding='utf-8').write(re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', t))
    if not macros:
        return
    for f in glob.glob(os.path.join(res_dir, '**', '*.xml'), recursive=True):
        t = open(f, encoding='utf-8').read()
        n = t
        for _ in range(3):
            n = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), n)
        if n != t:
            open(f, 'w', encoding='utf-8').write(n)


def declare_ids(res_dir):
    """aapt v1 rejects @id/x used before its @+id: declare every one used."""
    used = set()
    for f in glob.glob(os.path.join(res_dir, '**', '*.xml'), recursive=True):
        t = open(f, encoding='utf-8').read()
        used.update(re.findall(r'"@id/([A-Za-z0-9_]+)"', t))
    missing = sorted(used)
    if missing:
        os.makedirs(os.path.join(res_dir, 'values'), exist_ok=True)
        with open(os.path.join(res_dir, 'values', 'zz_declared_ids.xml'), 'w') as out:
            out.write('<resources>\n' + ''.join('<item type="id" name="%s"/>\n' % i for i in missing) + '</resources>\n')


def styleables_with_lstar(res_dir):
    found = set()
    for f in glob.glob(os.path.join(res_dir, 'values*', '*.xml')):
        t = open(f, encoding='utf-8').read()
        for m in re.finditer(r'<declare-styleable name="([^"]+)"[^>]*>(.*?)</declare-styleable>', t, re.S):
            if 'name="android:lStar"' in m.group(2):
                found.add(m.group(1))
    return found


lib_res, lib_pkgs, lstar = [], [], set()
for aar in aars:
    key = hashlib.sha1(aar.encode()).hexdigest()[:10] + '-' + os.path.basename(aar)[:-4]
    out = os.path.join(work, key)
    stamp = os.path.join(out, '.done')
    if not os.path.exists(stamp):
        shutil.rmtree(out, ignore_errors=True)
        os.makedirs(out)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        jars = [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar'))
        for jar in jars:
            if not os.path.exists(jar):
                continue
            with zipfile.ZipFile(jar) as z:
                for info in z.infolist():
                    name = info.filename
                    if info.is_dir():
                        continue
                    if name.startswith('META-INF/') and name.endswith('.kotlin_module'):
                        target = os.path.join(classes, 'META-INF', key + '-' + os.path.basename(name))
                    elif name.startswith('META-INF/services/'):
                        target = os.path.join(classes, name)
                        os.makedirs(os.path.dirname(target), exist_ok=True)
                        with open(target, 'ab') as f:
                            f.write(z.read(info) + b'\n')
                        continue
                    elif name.startswith('META-INF/') and not name.startswith('META-INF/versions'):
                        continue
                    else:
                        target = os.path.join(classes, name)
                    os.makedirs(os.path.dirname(target), exist_ok=True)
                    with open(target, 'wb') as f:
                        f.write(z.read(info))
        res = os.path.join(out, 'res')
        if os.path.isdir(res):
            with open(os.path.join(out, 'lstar.txt'), 'w') as f:
                f.write('\n'.join(sorted(styleables_with_lstar(res))))
            for d in glob.glob(os.path.join(res, '*')):
                m = re.search(r'-v(\d+)(-|$)', os.path.basename(d))
                if m and int(m.group(1)) >= 30:
                    shutil.rmtree(d)
            for f in glob.glob(os.path.join(res, 'values*', '*.xml')):
                t = open(f, encoding='utf-8').read()
                open(f, 'w', encoding='utf-8').write(fix_values(t))
            for f in glob.glob(os.path.join(res, '**', '*.xml'), recursive=True):
                t = open(f, encoding='utf-8').read()
                n = re.sub(r'\s*android:lStar="[^"]*"', '', t)
                if n != t:
                    open(f, 'w', encoding='utf-8').write(n)
            inline_macros(res)
            declare_ids(res)
        open(stamp, 'w').close()
    res = os.path.join(out, 'res')
    manifest = os.path.join(out, 'AndroidManifest.xml')
    if os.path.isdir(res) and os.listdir(res):
        lib_res.append(res)
    if os.path.exists(manifest):
        m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
        if m and m.group(1) not in committed and os.path.exists(os.path.join(out, 'R.txt')) \
                and os.path.getsize(os.path.join(out, 'R.txt')) > 0:
            lib_pkgs.append(m.group(1))
    if os.path.exists(os.path.join(out, 'lstar.txt')):
        lstar.update(l for l in open(os.path.join(out, 'lstar.txt')).read().split('\n') if l)

# androidx.core holds the most basic attrs: aapt v1 lets the first -S win, so app first, core last
lib_res.sort(key=lambda p: 1 if '-core-1' in p else 0)
app_res = os.path.join(base, 'src/main/res')
manifest = os.path.join(base, 'src/main/AndroidManifest.xml')
apk = os.path.join(build, 'resources.ap_')
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id', '--no-version-vectors',
       '-M', manifest, '-I', '/usr/share/android-framework-res/framework-res.apk', '-J', gen, '-F', apk]
if os.path.isdir(app_res):
    cmd += ['-S', app_res]
for r in lib_res:
    cmd += ['-S', r]
assets = os.path.join(base, 'src/main/assets')
if os.path.isdir(assets):
    cmd += ['-A', assets]
pkgs = sorted(set(lib_pkgs))
if pkgs:
    cmd += ['--extra-packages', ':'.join(pkgs)]
r = subprocess.run(cmd, capture_output=True, text=True)
if r.returncode != 0:
    sys.stderr.write(r.stdout + r.stderr)
    sys.exit('aapt failed')

# the committed R classes stay; androidx.core's lStar (API 31) goes back into its styleables
for f in glob.glob(os.path.join(gen, '**', 'R.java'), recursive=True):
    pkg = os.path.relpath(os.path.dirname(f), gen).replace(os.sep, '.')
    if pkg in committed:
        if pkg == 'com.belvador.oksee':
            # the whole table as aapt numbered it, to check the committed R files against
            shutil.move(f, os.path.join(build, 'aapt-R.java'))
        else:
            os.remove(f)
        continue
    t = open(f, encoding='utf-8').read()
    for name in lstar:
        m = re.search(r'public static final int\[\] %s = \{([^}]*)\};' % re.escape(name), t)
        if not m:
            continue
        ids = [int(x.strip(), 16) for x in m.group(1).split(',') if x.strip()]
        ids.append(0x01010647)
        ids.sort()
        arr = ', '.join('0x%08x' % i for i in ids)
        t = t[:m.start(1)] + arr + t[m.end(1):]
        idx = ids.index(0x01010647)
        t = re.sub(r'(public static (?:final )?int %s_(\w+) = )(\d+);' % re.escape(name),
                   lambda mm: mm.group(1) + str(int(mm.group(3)) + (1 if int(mm.group(3)) >= idx else 0)) + ';', t)
        t = t.replace('public static final int[] %s = ' % name,
                      'public static int %s_android_lStar = %d;\n        public static final int[] %s = ' % (name, idx, name), 1)
    open(f, 'w', encoding='utf-8').write(t)

cfg = os.path.join(build, 'test-classes', 'com', 'android', 'tools')
os.makedirs(cfg, exist_ok=True)
with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
    f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.belvador.oksee\n'
            % (os.path.abspath(manifest), os.path.abspath(apk)))
